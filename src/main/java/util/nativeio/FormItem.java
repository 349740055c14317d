package util.nativeio;

/**
 * The owner a PatternFileFilter is created for; the filter keeps it and calls nothing on it.
 */
interface FormItem {
}
