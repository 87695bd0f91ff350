/*
 * Holds one measure as the server sends it: text fields, two flags, a start date, an offset and an
 * array of daily values. ServeurHydro fills it from its files, and GKit.DefCourbe takes it as one
 * curve.
 */
package dg2.hydro.helper;

import java.io.Serializable;
import java.util.Date;

/**
 * A measure as the web server sends it: one value a day from debut, -9999 for a missing one.
 */
public class Mesure implements Serializable {
    /**
     * GDef reads the 8th character of this code to pick the unit and the kind of measure.
     */
    private String codeMesure;
    private String pasTemps;
    private String nom;
    private String riviere;
    private String mesure;
    private boolean actif;
    private boolean met;
    private Date debut;
    private double offset;
    private double[] val;

    public String getCodeMesure() {
        return codeMesure;
    }

    /**
     * Like every String setter here, null is stored as "", but a getter called before its setter
     * returns null.
     */
    public void setCodeMesure(String val) {
        codeMesure = val==null ? "" : val;
    }

    public String getPasTemps() {
        return pasTemps;
    }

    public void setPasTemps(String val) {
        pasTemps = val==null ? "" : val;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String val) {
        nom = val==null ? "" : val;
    }

    public String getRiviere() {
        return riviere;
    }

    public void setRiviere(String val) {
        riviere = val==null ? "" : val;
    }

    public String getMesure() {
        return mesure;
    }

    public void setMesure(String val) {
        mesure = val==null ? "" : val;
    }

    public boolean isActif() {
        return actif;
    }

    // Only the flag "1" counts as true
    public void setActif(String val) {
        actif = "1".equals(val);
    }

    public boolean isMet() {
        return met;
    }

    public void setMet(String val) {
        // As in setActif, any other value, null included, gives false.
        met = "1".equals(val);
    }

    public Date getDebut() {
        return debut;
    }

    /**
     * Keeps the Date object itself, so changing it later changes this measure's start.
     */
    public void setDebut(Date val) {
        debut = val;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double val) {
        offset = val;
    }

    public double[] getVal() {
        return val;
    }

    /**
     * Stores the array itself, not a copy, so later writes to it show through getVal.
     */
    public void setVal(double[] val) {
        this.val = val;
    }
}
