/*
 * Serves as a general row of text fields for reports and lists: twenty named strings such as name,
 * status, teacher and the dates, twenty-three label slots, five numbered extra slots, a remark and
 * one styled text. Values go in through setters or direct field writes and come back through
 * getters, and ItemListWrapper carries lists of these rows. Nothing is parsed or checked, so every
 * value is stored and returned exactly as given, null included.
 */
package app.api.model;

import android.text.SpannableStringBuilder;

/**
 * Has no Gson annotations and only the default constructor, so a new instance has every String and
 * styledText null until set.
 */
public class ReportFields {
    /**
     * The named fields are public, so code can bypass the setters; the setters add nothing beyond
     * assignment, so both routes give the same state.
     */
    public String name;
    public String status;
    public String category;
    public String email;
    public String code;
    public String phone;
    public String address;
    public String type;
    public String time;
    public String detail;
    public String teacher;
    public String subject;
    public String endDate;
    public String location;
    public String room;
    public String startDate;
    public String grade;
    public String note;
    public String summary;
    public String extra;
    /**
     * Twenty-three generic slots, labelA through labelW, carry no meaning of their own here; what
     * each holds is decided by the code that fills the row.
     */
    public String labelA, labelB, labelC, labelD, labelE, labelF, labelG, labelH, labelI, labelJ, labelK, labelL, labelM, labelN, labelO, labelP, labelQ, labelR, labelS, labelT, labelU, labelV, labelW;
    /**
     * extraTwo through extraSix are separate from extra and from the label slots; writing one
     * never touches another.
     */
    public String extraTwo;
    public String extraThree;
    public String extraFour;
    public String extraFive;
    public String extraSix;
    /**
     * Android styled text; it is a mutable builder, and setStyledText keeps the caller's instance,
     * so later edits to that builder show through this row.
     */
    public SpannableStringBuilder styledText;
    public String remark;

    /**
     * Plain assignment with no check: null or empty strings are stored as given and returned
     * unchanged by getCategory.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Like the other setters, overwrites any earlier name with no copy or trimming.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRoom() {
        return room;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Dates are strings here, so no format is enforced; startDate and endDate are not compared,
     * and an end before a start is stored as given.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    /**
     * remark is kept apart from note, summary and detail; each has its own field, so setting one
     * leaves the others as they were.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Returns the detail slot, which setDetail overwrites whole; no appending takes place.
     */
    public String getDetail() {
        return detail;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }

    /**
     * Label accessors follow one pattern, each returning or setting only its own slot, so the
     * order they are called in does not matter.
     */
    public String getLabelA() {
        return labelA;
    }

    public void setLabelA(String labelA) {
        this.labelA = labelA;
    }

    public String getLabelB() {
        return labelB;
    }

    public void setLabelB(String labelB) {
        this.labelB = labelB;
    }

    public String getLabelC() {
        return labelC;
    }

    public void setLabelC(String labelC) {
        this.labelC = labelC;
    }

    public String getLabelD() {
        return labelD;
    }

    public void setLabelD(String labelD) {
        this.labelD = labelD;
    }

    public String getLabelE() {
        return labelE;
    }

    public void setLabelE(String labelE) {
        this.labelE = labelE;
    }

    public String getLabelF() {
        return labelF;
    }

    public void setLabelF(String labelF) {
        this.labelF = labelF;
    }

    public String getLabelG() {
        return labelG;
    }

    public void setLabelG(String labelG) {
        this.labelG = labelG;
    }

    public String getLabelH() {
        return labelH;
    }

    public void setLabelH(String labelH) {
        this.labelH = labelH;
    }

    public String getLabelI() {
        return labelI;
    }

    public void setLabelI(String labelI) {
        this.labelI = labelI;
    }

    /**
     * extraTwo belongs to the numbered extra group, not to the labels around it.
     */
    public void setExtraTwo(String extraTwo) {
        this.extraTwo = extraTwo;
    }

    public String getExtraTwo() {
        return extraTwo;
    }

    public void setLabelJ(String labelJ) {
        this.labelJ = labelJ;
    }

    public String getLabelK() {
        return labelK;
    }

    public void setLabelK(String labelK) {
        this.labelK = labelK;
    }

    public String getLabelL() {
        return labelL;
    }

    public void setLabelL(String labelL) {
        this.labelL = labelL;
    }

    public String getLabelM() {
        return labelM;
    }

    public void setLabelM(String labelM) {
        this.labelM = labelM;
    }

    public void setLabelN(String labelN) {
        this.labelN = labelN;
    }

    public String getLabelO() {
        return labelO;
    }

    public void setLabelO(String labelO) {
        this.labelO = labelO;
    }

    public String getLabelP() {
        return labelP;
    }

    public void setLabelP(String labelP) {
        this.labelP = labelP;
    }

    public void setLabelQ(String labelQ) {
        this.labelQ = labelQ;
    }

    public String getLabelQ() {
        return labelQ;
    }

    public String getLabelR() {
        return labelR;
    }

    public void setLabelR(String labelR) {
        this.labelR = labelR;
    }

    public String getLabelS() {
        return labelS;
    }

    public void setLabelS(String labelS) {
        this.labelS = labelS;
    }

    public String getLabelT() {
        return labelT;
    }

    public void setLabelT(String labelT) {
        this.labelT = labelT;
    }

    public String getLabelU() {
        return labelU;
    }

    public void setLabelU(String labelU) {
        this.labelU = labelU;
    }

    public String getLabelV() {
        return labelV;
    }

    public void setLabelV(String labelV) {
        this.labelV = labelV;
    }

    public String getLabelW() {
        return labelW;
    }

    public void setLabelW(String labelW) {
        this.labelW = labelW;
    }

    /**
     * Stores the reference itself; passing null clears the styled text.
     */
    public void setStyledText(SpannableStringBuilder styledText) {
        this.styledText = styledText;
    }

    /**
     * Returns the extraThree slot as last set, or null if never set.
     */
    public String getExtraThree() {
        return extraThree;
    }

    public void setExtraThree(String extraThree) {
        this.extraThree = extraThree;
    }

    public String getExtraFour() {
        return extraFour;
    }

    public void setExtraFour(String extraFour) {
        this.extraFour = extraFour;
    }

    public String getExtraFive() {
        return extraFive;
    }

    public void setExtraFive(String extraFive) {
        this.extraFive = extraFive;
    }

    public String getExtraSix() {
        return extraSix;
    }

    /**
     * Last setter of the extra group; extraSix holds whatever was last written, null by default.
     */
    public void setExtraSix(String extraSix) {
        this.extraSix = extraSix;
    }
}
