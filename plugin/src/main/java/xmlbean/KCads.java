/*
 * Mutable holder for two strings, a define value and include paths. Plain getters and setters read
 * and write them, both start as null, and the shape matches KAads.
 */
package xmlbean;

/**
 * Keil配置侦测信息实体类
 */
public class KCads {
    private String define;
    private String includePaths;

    public String getDefine() {
        return define;
    }

    public void setDefine(String define) {
        this.define = define;
    }

    public String getIncludePaths() {
        return includePaths;
    }

    public void setIncludePaths(String includePaths) {
        this.includePaths = includePaths;
    }

}
