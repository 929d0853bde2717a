/*
 * Declares no members, so it behaves exactly as SbTextBox does.
 */
package Controls;

public class SbNumericTextBox extends SbTextBox {

    }
