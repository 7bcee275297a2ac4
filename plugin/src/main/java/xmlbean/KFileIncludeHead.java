/*
 * Pairs one source file path with the header names that file includes. The header list grows only
 * by appending through addHead.
 */
package xmlbean;

import java.util.ArrayList;

/**
 * 文件及其所包含的头文件对应关系
 */
public class KFileIncludeHead {
    private String srcFilePath;                //需要所包含头文件读取的源文件路径
    /**
     * Created empty for each instance, so getHeads never returns null. The getter hands back this
     * same list, so changes made by callers alter it.
     */
    private ArrayList<String> heads = new ArrayList<>();        //每个源文件所包含的头文件

    public String getSrcFilePath() {
        return srcFilePath;
    }

    public void setSrcFilePath(String srcFilePath) {
        this.srcFilePath = srcFilePath;
    }

    public ArrayList<String> getHeads() {
        return heads;
    }

    public void addHead(String head) {
        heads.add(head);
    }

}
