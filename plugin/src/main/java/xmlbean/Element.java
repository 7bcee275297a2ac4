package xmlbean;

/**
 * Base of the E* classes: a real jdom element with the fixed name each subclass passes.
 */
public class Element extends org.jdom2.Element {
	private static final long serialVersionUID = 1L;

	public Element(String name) {
		super(name);
	}
}
