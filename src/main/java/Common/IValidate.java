/*
 * Declares a boolean check, a getter and setter for a required flag, and a clear method.
 */
package Common;

public interface IValidate {
	public boolean _validated();
	public Boolean getSbRequired();
	public void setSbRequired(Boolean pRequired);
	public void _clear();
}
