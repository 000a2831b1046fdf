/*
 * A Serializable record of public fields describing a version: number, type, mode, comment, path
 * and directory, plus result, userData and desc.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;

public class VersionBean implements Serializable{

    public int result;
    public int userData;
    public String desc;
    public int version;
    public int type;
    public int mode;
    public String comment;
    public String path;
    public String directory;
}
