/*
 * Carries five string fields of one enclosure record, which Gson maps to JSON keys. It can be
 * built empty for Gson, or partly filled by the two convenience constructors.
 */
package com.alvinor.mtbs.oa.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class MsgEnclosure extends Message {

    @Expose
    private String EnclosureType;
    @Expose
    private String MemoryAddress;
    @Expose
    private String FileName;
    /**
     * The size is kept as text, so no unit or number format is enforced here.
     */
    @Expose
    private String FileSize;
    @Expose
    private String DefaultPicture;

    public String getEnclosureType() {
        return EnclosureType;
    }

    public void setEnclosureType(String EnclosureType) {
        this.EnclosureType = EnclosureType;
    }

    public String getDefaultPicture() {
        return DefaultPicture;
    }

    public void setDefaultPicture(String defaultPicture) {
        DefaultPicture = defaultPicture;
    }

    public String getMemoryAddress() {
        return MemoryAddress;
    }

    public void setMemoryAddress(String MemoryAddress) {
        this.MemoryAddress = MemoryAddress;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }

    /**
     * Sets only the type and MemoryAddress; FileName, FileSize and DefaultPicture stay null until
     * their setters are called.
     */
    public MsgEnclosure(String enclosureType, String memoryAddress) {
        EnclosureType = enclosureType;
        MemoryAddress = memoryAddress;
    }

    /**
     * Works like the two-argument form plus a file name; FileSize and DefaultPicture stay null.
     */
    public MsgEnclosure(String enclosureType, String memoryAddress, String fileName) {
        EnclosureType = enclosureType;
        MemoryAddress = memoryAddress;
        FileName = fileName;
    }

    /**
     * Declared explicitly because the other constructors would otherwise remove the implicit
     * no-argument one, which any new MsgEnclosure() call needs.
     */
    public MsgEnclosure() {
        super();
    }

}
