package ads;

/**
 * Told which native ad slot was clicked: "adclicked" (home), "lang_clicked" (language list) or
 * "dialog_clicked" (exit dialog).
 */
public interface AdClickListener {
    void setAdClick(String adClick);
}
