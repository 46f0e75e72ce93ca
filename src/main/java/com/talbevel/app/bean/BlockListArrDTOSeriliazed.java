/*
 * Holds one content block from a block list response, with names, ids, content, timing, ordering
 * and progress values exactly as the server's JSON keys give them. Each field is bound to its key
 * through @SerializedName, and the getters and setters pass values through unchanged. Every value
 * is a String, including numbers such as sequence, progress and weightage, so sorting or
 * arithmetic needs an explicit parse.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class BlockListArrDTOSeriliazed {


    /**
     * Paired with idealtimespent below; to compare them, parse both first, so that "30" and "45"
     * become 30 and 45 before any difference is taken.
     */
    @SerializedName("actualltimespent")
    public String actualltimespent;
    @SerializedName("block_name")
    public String block_name;
    /**
     * blockid and blockserverid come from separate keys, and nothing here links one to the other.
     */
    @SerializedName("blockid")
    public String blockid;
    @SerializedName("blockserverid")
    public String  blockserverid;
    @SerializedName("content")
    public String content;
    @SerializedName("creationtime")
    public String creationtime;
    @SerializedName("idealtimespent")
    public String idealtimespent;
    @SerializedName("keywords")
    public String keywords;
    /**
     * Kept as the raw string the server sends; this class defines no set of allowed values.
     */
    @SerializedName("pause")
    public String pause;
    @SerializedName("section_name")
    public String section_name;
    /**
     * Sorting blocks by this text directly puts "10" before "9", so parse it to an int before
     * ordering.
     */
    @SerializedName("sequence")
    public String sequence;
    @SerializedName("timemodified")
    public String timemodified;
    @SerializedName("topicid")
    public String topicid;
    /**
     * Raw progress text, with no range enforced here.
     */
    @SerializedName("totalprogress")
    public String totalprogress;
    /**
     * Weightage as text; parse it before using it in totals.
     */
    @SerializedName("weightagevalue")
    public String weightagevalue;

    public String getActualltimespent() {
        return actualltimespent;
    }

    public String getBlock_name() {
        return block_name;
    }

    public String getBlockid() {
        return blockid;
    }

    public String getBlockserverid() {
        return blockserverid;
    }

    public String getContent() {
        return content;
    }

    public String getCreationtime() {
        return creationtime;
    }

    public String getIdealtimespent() {
        return idealtimespent;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getPause() {
        return pause;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getSequence() {
        return sequence;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public String getTopicid() {
        return topicid;
    }

    public String getTotalprogress() {
        return totalprogress;
    }

    public String getWeightagevalue() {
        return weightagevalue;
    }

    /**
     * The setters assign without checks, so passing null clears a value.
     */
    public void setActualltimespent(String actualltimespent) {
        this.actualltimespent = actualltimespent;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }

    public void setBlockserverid(String blockserverid) {
        this.blockserverid = blockserverid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreationtime(String creationtime) {
        this.creationtime = creationtime;
    }

    public void setIdealtimespent(String idealtimespent) {
        this.idealtimespent = idealtimespent;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public void setTotalprogress(String totalprogress) {
        this.totalprogress = totalprogress;
    }

    public void setWeightagevalue(String weightagevalue) {
        this.weightagevalue = weightagevalue;
    }
}
