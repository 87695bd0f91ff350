/*
 * Tests GKit's drawing through GKitIO: series drawn into its image, the y step taken from GDef's
 * table, the limit of six series, log axes rounded out to decades, the marks on a log scale and a
 * zero refused on a log axis. Each graph is built by OuvrirGraphe, DefAxeX, DefAxeY, then
 * DefCourbe for each series, then SetRedraw.
 */
package dg2.hydro.helper;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GKitTest {
    /**
     * Kept so that fermer can dispose the window after each test.
     */
    private Frame frame;

    /**
     * The panel is packed and shown so it has a size before it draws; its image must be as wide as
     * the panel.
     */
    private GKitIO ouvrir() {
        GKitIO g = new GKitIO();
        frame = new Frame();
        frame.add(g);
        frame.pack();
        frame.setVisible(true);
        return g;
    }

    @AfterEach
    void fermer() {
        if (frame != null) frame.dispose();
    }

    /**
     * Values start on 1 January 2024, one per day; the code's 8th character sets the kind of
     * measure.
     */
    private static Mesure mesure(String code, double... val) {
        Mesure m = new Mesure();
        m.setCodeMesure(code);
        m.setNom("Station");
        m.setRiviere("Ourthe");
        m.setMesure("D\u00e9bit");
        m.setDebut(new GregorianCalendar(2024, 0, 1).getTime());
        m.setVal(val);
        return m;
    }

    /**
     * Rebuilds a one-series graph on the same panel, so a test can draw several graphs in turn.
     */
    private static GKitIO graphe(GKitIO g, byte axe, double... val) {
        g.OuvrirGraphe(1, (byte) 0, GKit.P_DECADE);
        g.DefAxeX(GKit.L_DATE, true, null);
        g.DefAxeY(axe, GKit.L_NOMBRE, true, null, 0);
        g.DefCourbe(0, GKit.C_DROITE, false, false, false, mesure("00000002", val));
        g.SetRedraw(true);
        return g;
    }

    private static int pixels(BufferedImage im, Color c) {
        int n = 0;
        for (int x = 0; x < im.getWidth(); x++)
            for (int y = 0; y < im.getHeight(); y++)
                if (im.getRGB(x, y) == c.getRGB()) n++;
        return n;
    }

    @Test
    void drawsSeriesIntoImage() {
        GKitIO g = ouvrir();
        assertEquals(0, g.OuvrirGraphe(2, (byte) 0, GKit.P_DECADE));
        g.DefAxeX(GKit.L_DATE, true, null);
        g.DefAxeY(GKit.A_LIN, GKit.L_NOMBRE, true, null, 0);
        // -9999 leaves a day without value within the first series.
        g.DefCourbe(0, GKit.C_DROITE, true, false, false, mesure("00000001", 1, 2, -9999, 4));
        g.DefCourbe(1, GKit.C_BATON, false, false, false, mesure("00000001", 3, 3, 3, 3));
        g.SetRedraw(true);
        BufferedImage im = (BufferedImage) g.getImage();
        assertEquals(g.getSize().width, im.getWidth());
        assertTrue(pixels(im, Color.red) > 0);
        // The test expects both red and this green to appear in the image.
        assertTrue(pixels(im, new Color(0, 191, 127)) > 0);
        // Values 1 to 4 give an axis from 0 to 4.
        assertEquals(4, g.ValueData[0].fYSup, 1e-9);
        assertEquals(0, g.ValueData[0].fYInf, 1e-9);
    }

    @Test
    void yStepComesFromTheTable() {
        GKitIO g = ouvrir();
        for (double max : new double[] { 3, 7, 30, 90, 180, 400 }) {
            graphe(g, GKit.A_LIN, 0, max);
            // Rebuilds the expected step: besoin is the smallest step the height allows. The loop
            // runs from 5 down to 1 and keeps the smallest table step at least besoin; for besoin
            // 0.3, puissance is 0.1, 2.5 × 0.1 is too small, so the step is 0.5 with 1 decimal.
            // Where no table step is large enough, the step is 10 × puissance.
            double besoin = g.fEcartMin * 10 * max / g.fYh;
            double puissance = Math.pow(10, Math.floor(Math.log10(besoin)));
            double pas = 10 * puissance;
            long decimales = -Math.round(Math.log10(puissance)) - 1;
            double[] table = { 1, 2, 2.5, 5 };
            for (int i = table.length - 1; i >= 0; i--) {
                if (table[i] * puissance >= besoin) {
                    pas = table[i] * puissance;
                    decimales = -Math.round(Math.log10(puissance)) + (table[i] == 2.5 ? 1 : 0);
                }
            }
            // For example, max 7 with a step of 2 needs ceil(3.5) = 4 graduations.
            assertEquals(Math.ceil(max / pas), g.nGrad, "max " + max);
            // Steps of 10 or more give negative decimals, which the series keeps as 0.
            assertEquals(Math.max(decimales, 0), g.ValueData[0].nFormatDec, "max " + max);
        }
    }

    @Test
    void atMostSixSeries() {
        GKitIO g = new GKitIO();
        // One to six series are allowed; outside that range the call returns -1, and it needs no
        // displayed panel.
        assertEquals(-1, g.OuvrirGraphe(0, (byte) 0, GKit.P_DECADE));
        assertEquals(-1, g.OuvrirGraphe(7, (byte) 0, GKit.P_DECADE));
        assertEquals(0, g.OuvrirGraphe(6, (byte) 0, GKit.P_DECADE));
        assertEquals(6, g.ValueData.length);
    }

    @Test
    void logAxisStartsAtTheDecadeBelowTheData() {
        // The axis runs from the decade below the smallest value to the decade above the largest:
        // 0.05 gives 0.01 and 5 gives 10; 3 gives 1 and 450 gives 1000.
        GKitIO g = graphe(ouvrir(), GKit.A_LOG, 0.05, 5);
        assertEquals(0.01, g.fMinAY, 1e-12);
        assertEquals(10, g.fMaxAY, 1e-9);
        graphe(g, GKit.A_LOG, 3, 450);
        assertEquals(1, g.fMinAY, 1e-12);
        assertEquals(1000, g.fMaxAY, 1e-9);
    }

    @Test
    void marksFollowTheLogScale() {
        GKitIO g = ouvrir();
        g.setMarques(new double[] { 10 }, new String[] { "Alerte" });
        graphe(g, GKit.A_LOG, 2, 90);
        // Data from 2 to 90 give a log axis from 1 to 100, so 10 lies halfway; the mark's y is
        // that point scaled by PREFY / fSizeY, within one pixel.
        assertEquals((g.fY0 + g.fYh / 2) / g.fSizeY * GKit.PREFY, g.marquesY[0], 1);
    }

    @Test
    void logAxisRefusesZero() {
        GKitIO g = graphe(ouvrir(), GKit.A_LOG, 1, 10);
        g.DefCourbe(0, GKit.C_DROITE, false, false, false, mesure("00000002", 0, 10));
        // The logarithm of 0 is undefined, so drawing with a zero value on a log axis returns -1.
        assertEquals(-1, g.TracerGraphe(g.getImage().getGraphics()));
    }
}
