/*
 * Holds a comment on a measure code over a date span with a validation flag, serializable as a
 * unit.
 */
package dg2.hydro.helper;

import java.io.Serializable;
import java.util.Date;

public class Commentaire implements Serializable {
    private String codeMesure;
    private String commentaire;
    private Date debut;
    private Date fin;
    private boolean validation;

    public String getCodeMesure() {
        return codeMesure;
    }

    public void setCodeMesure(String val) {
        // A null code is stored as an empty string, so the getter returns null only if the setter
        // was never called.
        codeMesure = val==null ? "" : val;
    }
    
    public String getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(String val) {
        commentaire = val==null ? "" : val;
    }
    
    public Date getDebut() {
        return debut;
    }

    public void setDebut(Date val) {
        // Dates are kept as given, null included, with no check that debut precedes fin.
        debut = val;
    }

    public Date getFin() {
        return fin;
    }

    public void setFin(Date val) {
        fin = val;
    }

    public boolean isValidation() {
        return validation;
    }

    // Only the flag "O" counts as validated
    public void setValidation(String val) {
        // Calling equals on the literal makes null or a lowercase "o" give false instead of
        // throwing.
        validation = "O".equals(val);
    }
 }
