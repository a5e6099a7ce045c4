/*
 * Holds one saved recording: its file path, its name, and the id and title of its script, plus a
 * subject, message and receptionist that are filled in later through setters.
 */
package com.allelia.forgiveit.recording;

public class RecordingModel {

    private String filePath, name, script_id, subject, message,receptionist,script;

    /**
     * A no-argument constructor lets the store rebuild instances when the recordings array is read
     * back.
     */
    public RecordingModel() {
    }

    /**
     * The script argument holds the script's title, which getScriptTitle returns; subject, message
     * and receptionist start as empty strings, not null.
     */
    public RecordingModel(String filePath, String name, String script_id, String script) {

        this.filePath = filePath;
        this.name = name;
        this.script_id = script_id;
        this.script = script;
        this.subject = "";
        this.message = "";
        this.receptionist = "";
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setReceptionist(String receptionist) {
        this.receptionist = receptionist;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public String getScript_id() {
        return script_id;
    }

    public String getMessage() {
        return message;
    }

    public String getScriptTitle() {
        return script;
    }

    public String getSubject() {
        return subject;
    }

    public String getReceptionist() {
        return receptionist;
    }
}
