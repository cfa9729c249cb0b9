/*
 * Holds one constant int resource id, set once by the static initializer.
 */
package androidx.lifecycle.runtime;

public final class R$id {
	public static final int view_tree_lifecycle_owner;

	/**
	 * A private constructor keeps this holder from being instantiated.
	 */
	private R$id() {
	}

	static {
		view_tree_lifecycle_owner = 2131362771;
	}
}
