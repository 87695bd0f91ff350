package dg2.hydro.helper;

/**
 * GKit's definitions: the table of y-axis steps and the kind of a measure, read from the 8th
 * character of its code.
 */
public class GDef {
    // Steps 1, 2, 2.5 and 5 times a power of ten; 2.5 needs one more decimal.
    public static final double[] fTabStep = { 1.0, 2.0, 2.5, 5.0 };
    public static final int[] nNbDec = { 0, 0, 1, 0 };
    public static final int MAXECH = fTabStep.length;

    private static char getType(String code) {
        return code != null && code.length() > 7 ? code.charAt(7) : ' ';
    }

    public static String getUnites(String code) {
        switch (getType(code)) {
            case '1':
                return "m";
            case '2':
                return "m\u00b3/s";
            case '5':
                return "mm";
            default:
                return "";
        }
    }

    public static String getLibTypePas(String code, byte pas) {
        String lib;
        switch (pas) {
            case GKit.P_JOUR:
                lib = "pas horaire";
                break;
            case GKit.P_DECADE:
                lib = "pas journalier";
                break;
            case GKit.P_MOIS:
                lib = "pas mensuel";
                break;
            default:
                lib = "pas annuel";
                break;
        }
        switch (getType(code)) {
            case '1':
                return "Hauteur - " + lib;
            case '2':
                return "D\u00e9bit - " + lib;
            case '5':
                return "Pluie - " + lib;
            default:
                return lib;
        }
    }
}
