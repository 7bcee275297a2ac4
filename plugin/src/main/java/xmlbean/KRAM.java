/*
 * Memory area variant that adds a noInit flag, which stays false until setNoInit changes it. The
 * name goes straight to the KMemoryArea constructor.
 */
package xmlbean;

public class KRAM extends KMemoryArea {
    private boolean noInit = false;

    public KRAM(String name) {
        super(name);
    }

    public boolean isNoInit() {
        return noInit;
    }

    public void setNoInit(boolean noInit) {
        this.noInit = noInit;
    }

}
