/*
 * Stand-in for a browser's applet plug-in, which no registry serves for JDK 17: starts ServeurHydro
 * on a free loopback port and hosts a real HyAppletJour in a Frame, with the page's parameters
 * given as name=value arguments.
 * Usage: Navigateur folder name=value...
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import dg2.hyapplet.HyAppletJour;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class Navigateur {

    public static void main(String[] args) throws Exception {
        ouvrir(args);
    }

    /** Shows the applet as a browser would and returns it, started. */
    public static HyAppletJour ouvrir(String... args) throws Exception {
        HttpServer serveur = ServeurHydro.demarrer(Paths.get(args[0]), 0);
        URL base = new URL("http://127.0.0.1:" + serveur.getAddress().getPort() + "/");
        Map<String, String> params = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] p = args[i].split("=", 2);
            params.put(p[0], p.length > 1 ? p[1] : "");
        }

        HyAppletJour applet = new HyAppletJour();
        applet.setStub(new AppletStub() {
            public boolean isActive() {
                return true;
            }

            public URL getDocumentBase() {
                return base;
            }

            public URL getCodeBase() {
                return base;
            }

            public String getParameter(String name) {
                return params.get(name);
            }

            public AppletContext getAppletContext() {
                return null;
            }

            public void appletResize(int width, int height) {
            }
        });

        Frame frame = new Frame("HyAppletJour");
        frame.add(applet);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                frame.dispose();
                serveur.stop(0);
            }
        });
        applet.init();
        frame.pack();
        frame.setVisible(true);
        applet.start();
        return applet;
    }
}
