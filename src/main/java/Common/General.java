/*
 * Declares the empty class General, which has no fields or methods.
 */
package Common;

public class General {

}
