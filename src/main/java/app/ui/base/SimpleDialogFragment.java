/*
 * Empty abstract BaseFragment subclass with no behaviour of its own.
 */
package app.ui.base;

public abstract class SimpleDialogFragment extends BaseFragment {
}
