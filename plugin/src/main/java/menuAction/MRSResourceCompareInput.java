/*
 * Class with no fields, constructors beyond the default, or methods.
 */
package menuAction;

public class MRSResourceCompareInput
{
}
