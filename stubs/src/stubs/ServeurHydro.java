/*
 * Stand-in for the applet's web server, which is not part of these sources: a small HTTP server on
 * 127.0.0.1 that answers hymesjour.do (a serialized Mesure) and hymescomjour.do (a serialized
 * ArrayList of Commentaire) from a folder of ';'-separated files:
 *   mesures.csv       code;nom;riviere;mesure;pasTemps;actif;met;offset
 *   valeurs.csv       code;date;valeur        (a line a day, dd/mm/yyyy, decimal comma)
 *   commentaires.csv  code;debut;fin;validation;commentaire   ("O" when validated)
 */
package stubs;

import be.pridetia.util.DateUtil;
import be.pridetia.util.NumberUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import dg2.hydro.helper.Commentaire;
import dg2.hydro.helper.Mesure;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServeurHydro {
    private final Path dossier;

    private ServeurHydro(Path dossier) {
        this.dossier = dossier;
    }

    /** Starts the server on 127.0.0.1 and the given port (0 for a free one). */
    public static HttpServer demarrer(Path dossier, int port) throws IOException {
        ServeurHydro serveur = new ServeurHydro(dossier);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/hymesjour.do", e -> serveur.repondre(e, true));
        http.createContext("/hymescomjour.do", e -> serveur.repondre(e, false));
        http.start();
        return http;
    }

    private void repondre(HttpExchange echange, boolean mesure) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = echange.getRequestURI().getRawQuery();
        for (String p : (query == null ? "" : query).split("&")) {
            int i = p.indexOf('=');
            if (i > 0) {
                params.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        String code = params.get("mesure");
        int annee = Integer.parseInt(params.get("annee"));
        int anneeFin = Integer.parseInt(params.getOrDefault("annee_fin", params.get("annee")));
        Date debut = DateUtil.parse("01/01/" + annee);
        Date fin = DateUtil.parse("31/12/" + anneeFin);

        List<String[]> ligneMesure = lire("mesures.csv", code);
        Serializable reponse = null;
        if (!ligneMesure.isEmpty()) {
            reponse = mesure ? mesure(ligneMesure.get(0), debut, fin) : commentaires(code, debut, fin);
        }
        if (reponse == null) {
            echange.sendResponseHeaders(404, -1);
            echange.close();
            return;
        }
        ByteArrayOutputStream octets = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(octets)) {
            out.writeObject(reponse);
        }
        echange.sendResponseHeaders(200, octets.size());
        try (OutputStream os = echange.getResponseBody()) {
            octets.writeTo(os);
        }
    }

    private Mesure mesure(String[] l, Date debut, Date fin) throws IOException {
        Mesure m = new Mesure();
        m.setCodeMesure(l[0]);
        m.setNom(l[1]);
        m.setRiviere(l[2]);
        m.setMesure(l[3]);
        m.setPasTemps(l[4]);
        m.setActif(l[5]);
        m.setMet(l[6]);
        m.setOffset(NumberUtil.parseDouble(l[7]));
        m.setDebut(debut);
        long jour0 = DateUtil.getJour(debut);
        double[] val = new double[(int) (DateUtil.getJour(fin) - jour0 + 1)];
        Arrays.fill(val, -9999.0);
        for (String[] v : lire("valeurs.csv", l[0])) {
            long i = DateUtil.getJour(DateUtil.parse(v[1])) - jour0;
            if (i >= 0 && i < val.length) {
                val[(int) i] = NumberUtil.parseDouble(v[2]);
            }
        }
        m.setVal(val);
        return m;
    }

    private ArrayList<Commentaire> commentaires(String code, Date debut, Date fin) throws IOException {
        ArrayList<Commentaire> liste = new ArrayList<>();
        for (String[] l : lire("commentaires.csv", code)) {
            Commentaire c = new Commentaire();
            c.setCodeMesure(l[0]);
            c.setDebut(DateUtil.parse(l[1]));
            c.setFin(DateUtil.parse(l[2]));
            c.setValidation(l[3]);
            c.setCommentaire(l.length > 4 ? l[4] : "");
            if (!c.getDebut().after(fin) && !c.getFin().before(debut)) {
                liste.add(c);
            }
        }
        return liste;
    }

    /** The lines of a file of the folder whose first field is the code. */
    private List<String[]> lire(String fichier, String code) throws IOException {
        List<String[]> lignes = new ArrayList<>();
        for (String ligne : Files.readAllLines(dossier.resolve(fichier), StandardCharsets.UTF_8)) {
            String[] champs = ligne.split(";", -1);
            if (champs[0].equals(code)) {
                lignes.add(champs);
            }
        }
        return lignes;
    }
}
