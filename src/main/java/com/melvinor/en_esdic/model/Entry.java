package com.melvinor.en_esdic.model;

/**
 * One row of tb_his: the language pair, the text and its translation, and the status ("0" in
 * history, "1" a favourite).
 */
public class Entry {
    /**
     * Kept as text; the delete button hands it unchanged to deleteHistory.
     */
    private String id;
    private String language;
    private String textFrom;
    private String textTo;
    /**
     * A text code, not a number: a fresh translation is saved with "0" and a favourite with "1".
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTextFrom() {
        return textFrom;
    }

    public void setTextFrom(String textFrom) {
        this.textFrom = textFrom;
    }

    public String getTextTo() {
        return textTo;
    }

    public void setTextTo(String textTo) {
        this.textTo = textTo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
