/*
 * Holds a state's id, code, name and abbreviation, of which only the id and the name have getters.
 */
package com.cyteno.Model;

public class StateData {
    private int id;
    private String code;
    private String sName;
    private String stateAbbr;

    public StateData(int id, String code, String sName, String stateAbbr) {
        this.id = id;
        this.code = code;
        this.sName = sName;
        this.stateAbbr = stateAbbr;
    }

    public int getId() {
        return id;
    }

    public String getSName() {
        return sName;
    }
}
