/*
 * An unchecked error whose message printStackTrace writes to standard error, just before the
 * trace.
 */
package net.tsz.afinal.exception;

public class ViewException extends AfinalException {

	
	private String strMsg = null;

	public ViewException(String msg) {
		this.strMsg = msg;
	}

	@Override
	public void printStackTrace() {
		if (strMsg != null) {
			System.err.println(strMsg);
		}
		super.printStackTrace();
	}
}
