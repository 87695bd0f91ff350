package dg2.hydro.helper;

/**
 * One series of a GKit graph: how it is drawn, its measure, its values and the scale GKit derives.
 */
public class GDataV {
    public byte cCourbe;
    public boolean bMarque;
    public boolean bMoyenne;
    public boolean bProvisoire;
    public boolean bNoValFloat;
    public Mesure mes;
    public double fMin;
    public double[] fVal;
    public long lDateD;
    public long lDateF;
    public double fYScale;
    public double fYSup;
    public double fYInf;
    public int nFormatDec;
    public int nFormatTot;
}
