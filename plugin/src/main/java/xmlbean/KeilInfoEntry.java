/*
 * Gathers the Keil settings of one project: memory areas keyed by name, one KCads and one KAads
 * record, and a list of .s file paths. The map and list are created for each instance, and their
 * getters hand back those same objects.
 */
package xmlbean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * keil配置信息实体类,包括其分散加载描述文件相关信息
 */
public class KeilInfoEntry {
    private Map<String, KMemoryArea> memoryAreas = new HashMap<>();                //用来存储分散加载文件中描述的可用内存具体信息
    private KCads kCads;
    private KAads kAads;
    private List<String> sFilePath = new ArrayList<>();                            //.s文件存储路径

    public Map<String, KMemoryArea> getMemoryAreas() {
        return memoryAreas;
    }

    public void addMemoryAreas(String areaName, KMemoryArea memoryArea) {
        // put replaces any area already stored under the same name, so for a duplicate name the
        // last one added is kept.
        this.memoryAreas.put(areaName, memoryArea);
    }

    public KCads getkCads() {
        return kCads;
    }

    public void setkCads(KCads kCads) {
        this.kCads = kCads;
    }

    public KAads getkAads() {
        return kAads;
    }

    public void setkAads(KAads kAads) {
        this.kAads = kAads;
    }

    public List<String> getsFilePath() {
        return sFilePath;
    }

    /**
     * Despite the setter name this appends rather than replaces, so repeated calls add up paths,
     * duplicates included.
     */
    public void setsFilePath(String stFilePath) {
        this.sFilePath.add(stFilePath);
    }

}
