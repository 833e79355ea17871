/*
 * Holds a teacher's name and pic as public String fields with no accessors.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

public class TeacherEntity implements Serializable {

    public String name;
    public String pic;

}
