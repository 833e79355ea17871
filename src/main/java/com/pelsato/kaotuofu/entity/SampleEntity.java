/*
 * Holds one sample as five strings: sample_id, audio_id, teacher_passport_id, name and audio_time.
 * It is not Serializable, and audio_time is raw text, so any duration arithmetic needs parsing
 * first.
 */
package com.pelsato.kaotuofu.entity;

public class SampleEntity {
    private String sample_id;
    private String audio_id;
    /**
     * Stored as a String, while passport_id in User is an int, so matching the two needs a
     * conversion.
     */
    private String teacher_passport_id;
    private String name;
    private String audio_time;

    public String getSample_id() {
        return sample_id;
    }

    public void setSample_id(String sample_id) {
        this.sample_id = sample_id;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getTeacher_passport_id() {
        return teacher_passport_id;
    }

    public void setTeacher_passport_id(String teacher_passport_id) {
        this.teacher_passport_id = teacher_passport_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAudio_time() {
        return audio_time;
    }

    public void setAudio_time(String audio_time) {
        this.audio_time = audio_time;
    }
}
