package app.collect.ui;

/**
 * 占位符 界面
 */
public interface PlaceholderView {
}
