/*
 * Holds one table row of up to five string cells, a name and values A to D, plus two double values
 * kept apart from the strings. Each constructor fills a different subset, and every field it does
 * not set stays null or 0.0. A row built from the two doubles returns null from every string
 * getter. A row built from strings has both doubles at 0.0.
 */
package com.selsatec.evafrontend.entity;

import java.io.Serializable;

public class DataRowBean implements Serializable {
    private String name;
    private String valueA;
    private String valueB;
    private String valueC;
    private String valueD;
    private double dValueA;
    private double dValueB;

    public DataRowBean( double dValueA, double dValueB) {
        this.dValueA = dValueA;
        this.dValueB = dValueB;
    }

    public String getName() {
        return name;
    }

    public String getValueA() {
        return valueA;
    }

    public String getValueB() {
        return valueB;
    }

    public String getValueC() {
        return valueC;
    }

    public String getValueD() {
        return valueD;
    }

    public double getdValueA() {
        return dValueA;
    }

    public double getdValueB() {
        return dValueB;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValueA(String valueA) {
        this.valueA = valueA;
    }

    public void setValueB(String valueB) {
        this.valueB = valueB;
    }

    public void setValueC(String valueC) {
        this.valueC = valueC;
    }

    public void setValueD(String valueD) {
        this.valueD = valueD;
    }

    public void setdValueA(double dValueA) {
        this.dValueA = dValueA;
    }

    public void setdValueB(double dValueB) {
        this.dValueB = dValueB;
    }

    /**
     * Fills only cells A and B, so name, C and D stay null.
     */
    public DataRowBean(String valueA, String valueB) {
        this.valueA = valueA;
        this.valueB = valueB;
    }

    public DataRowBean(String name, String valueA, String valueB, String valueC) {
        this.name = name;
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
    }

    /**
     * This is the only constructor that sets valueD, so rows built with the four-string form
     * return null from getValueD.
     */
    public DataRowBean(String name, String valueA, String valueB, String valueC, String valueD) {
        this.name = name;
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
        this.valueD = valueD;
    }
}
