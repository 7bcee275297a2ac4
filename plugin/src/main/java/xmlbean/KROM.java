/*
 * Memory area variant that adds a startUp flag, which stays false until setStartUp changes it. The
 * name goes straight to the KMemoryArea constructor.
 */
package xmlbean;

public class KROM extends KMemoryArea {
    //在启动时是否必须装载
    private boolean startUp = false;

    public KROM(String name) {
        super(name);
    }

    public boolean isStartUp() {
        return startUp;
    }

    public void setStartUp(boolean startUp) {
        this.startUp = startUp;
    }
}
