package xmlbean;

/**
 * A memory area named in a Keil scatter description; base of KRAM and KROM.
 */
public class KMemoryArea {
    private String name;

    public KMemoryArea(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
