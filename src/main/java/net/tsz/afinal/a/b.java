package net.tsz.afinal.a;

public class b extends a {

	
	/**
	 * The message is kept here rather than passed to super; printStackTrace prints it first.
	 */
	private String a = null;

	public b(String msg) {
		this.a = msg;
	}

	@Override
	public void printStackTrace() {
		if (a != null) {
			System.err.println(a);
		}
		super.printStackTrace();
	}
}
