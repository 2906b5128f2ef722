/*
 * Checked exception with no members beyond its serial version id.
 */
package garranor.core.parser;

public class UnknownTokenException  extends Exception {
	private static final long serialVersionUID = 1L;

}
