/*
 * Serializable holder of four separate NoteBean lists, data plus three category lists, alongside
 * result, userData, type, total and desc. No code here ties total to the size of any list.
 */
package com.selsatec.evafrontend.entity.mainconsole;

import com.selsatec.evafrontend.entity.NoteBean;

import java.io.Serializable;
import java.util.List;

public class NoteJsonBean implements Serializable {
    public int result;    // 执行结果
    public int userData;
    public int type;
    public int total;  // total：记录总条数
    public List<NoteBean> data;

    public String desc;
    public List<NoteBean> dataOperation;            // 运行操作记录
    public List<NoteBean> dataDevice;                // 设备故障记录
    public List<NoteBean> dataUser;                // 用户报修记录

}
