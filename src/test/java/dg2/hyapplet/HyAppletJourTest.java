/*
 * Runs HyAppletJour end to end through Navigateur and ServeurHydro over three CSV files. It then
 * checks the three curves built for a year, the comment text shown, and how the previous and next
 * year buttons move between 2023 and 2024 and become disabled at the ends of the range. Last, it
 * checks that closing the window disposes the frame.
 */
package dg2.hyapplet;

import static org.junit.jupiter.api.Assertions.*;

import dg2.hydro.helper.GDataV;
import dg2.hydro.helper.GKit;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.Navigateur;

class HyAppletJourTest {

    /**
     * Searches depth first; the label is compared only when given, and then through a cast to
     * Button, so a label works only with Button.
     */
    private static <T> T trouver(Container c, Class<T> type, String label) {
        for (Component e : c.getComponents()) {
            if (type.isInstance(e) && (label == null || label.equals(((Button) e).getLabel()))) {
                return type.cast(e);
            }
            if (e instanceof Container) {
                T t = trouver((Container) e, type, label);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void cliquer(Button b) {
        assertTrue(b.isEnabled());
        // Delivers the event straight to the button's listeners on this thread, so the applet has
        // updated when the call returns.
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
    }

    @Test
    void graphsTheMeasureAndMovesYearByYear(@TempDir Path dossier) throws Exception {
        // The code's 8th character '2' makes it a discharge measure; the last field gives the
        // offset 0,5.
        Files.writeString(dossier.resolve("mesures.csv"), "12345672;Station;Ourthe;D\u00e9bit;jour;1;;0,5\n");
        Files.writeString(dossier.resolve("valeurs.csv"), "12345672;02/01/2023;1,0\n12345672;03/01/2023;2,0\n"
                + "12345672;04/01/2023;3,0\n12345672;10/01/2023;4,0\n12345672;01/03/2024;5,0\n");
        // Only the first comment is validated ("O"): 2 to 3 January; the second covers 4 to 10
        // January.
        Files.writeString(dossier.resolve("commentaires.csv"),
                "12345672;02/01/2023;03/01/2023;O;crue\n12345672;04/01/2023;10/01/2023;N;provisoire\n");

        HyAppletJour applet = Navigateur.ouvrir(dossier.toString(), "mesure=12345672", "annee=2023",
                "debut=2023", "fin=2024");
        GKit gkit = trouver(applet, GKit.class, null);
        TextArea texte = trouver(applet, TextArea.class, null);
        Button prec = trouver(applet, Button.class, "Ann\u00e9e pr\u00e9c\u00e9dente");
        Button suiv = trouver(applet, Button.class, "Ann\u00e9e suivante");

        GDataV[] series = gkit.ValueData;
        // Three curves: the comment curve first, then the whole year, then a third curve.
        assertEquals(3, series.length);
        assertEquals(GKit.C_COMMENTAIRE, series[0].cCourbe);
        // Each value shows raised by the 0,5 offset, 1,0 giving 1.5. The comment curve keeps only
        // 2 and 3 January (indexes 1 and 2), the validated span, and 4 January is missing again.
        assertArrayEquals(new double[] { -9999, 1.5, 2.5, -9999 }, Arrays.copyOf(series[0].fVal, 4));
        assertEquals(365, series[1].fVal.length);
        assertArrayEquals(new double[] { -9999, 1.5, 2.5, 3.5 }, Arrays.copyOf(series[1].fVal, 4));
        assertEquals(4.5, series[1].fVal[9]);
        // The third curve keeps the days of the comment that is not validated: 4 January (index 3)
        // and 10 January (index 9), 4,0 + 0,5 = 4.5.
        assertArrayEquals(new double[] { -9999, -9999, -9999, 3.5, -9999 },
                Arrays.copyOf(series[2].fVal, 5));
        assertEquals(4.5, series[2].fVal[9]);
        // Only the validated comment is listed, with dates as dd-mm-yy, on a yellow background.
        assertEquals("Du 02-01-23 au 03-01-23 : crue\n", texte.getText());
        assertEquals(new Color(255, 255, 128), texte.getBackground());
        // 2023 is the first year of the range debut=2023.
        assertFalse(prec.isEnabled());

        cliquer(suiv);
        assertEquals(2024, applet.getAnnee());
        // 2024 is a leap year: 366 values, and index 31 + 29 = 60 is 1 March, 5,0 + 0,5.
        assertEquals(366, gkit.ValueData[1].fVal.length);
        assertEquals(5.5, gkit.ValueData[1].fVal[31 + 29]);
        assertEquals("", texte.getText());
        // 2024 is the last year of the range fin=2024, and no comment falls in it, hence the empty
        // text.
        assertFalse(suiv.isEnabled());

        cliquer(prec);
        assertEquals(2023, applet.getAnneeFin());
        assertEquals(365, gkit.ValueData[1].fVal.length);
        assertFalse(prec.isEnabled());

        Frame frame = (Frame) applet.getParent();
        // Navigateur's window listener stops the applet, disposes the frame and stops the server.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        assertFalse(frame.isDisplayable());
    }
}
