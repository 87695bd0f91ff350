/*
 * Applet that graphs one measurement series over a span of years, with buttons that shift the span
 * a year at a time between debut and fin. init reads the applet parameters and builds the panels,
 * and start draws the first graph. Each button press moves annee and anneeFin together before
 * displayGraph redraws. displayGraph fetches a serialized Mesure and its comment list from two
 * server actions relative to the code base. It splits the values into commented and raw copies by
 * comment period and hands three curves to the GKitIO component.
 */
package dg2.hyapplet;

import be.pridetia.util.DateUtil;

import dg2.hydro.helper.Commentaire;
import dg2.hydro.helper.GDef;
import dg2.hydro.helper.GKit;
import dg2.hydro.helper.GKitIO;
import dg2.hydro.helper.Mesure;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;


public class HyAppletJour extends Applet implements ActionListener {
	private CardLayout cl = new CardLayout();
	private GKitIO gkit;

	private String code;
	/**
	 * Shown span and allowed bounds; anneeFin - annee stays constant because both buttons move
	 * both values.
	 */
	private int annee, anneeFin, debut, fin;
	private Button nextYear, prevYear;
	private TextArea tA;

	public HyAppletJour() {
	}

	public void init() {
		setLayout(cl);

		gkit = new GKitIO();
		Panel p1 = new Panel(new BorderLayout());
		p1.setBackground(Color.white);
		Panel p2 = new Panel(new BorderLayout());
		p2.setBackground(Color.white);
		p2.add(gkit, "Center");
		p1.add(p2, "Center");

		tA = new TextArea("", 3, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);
		tA.setFont(new Font("sansserif", Font.PLAIN, 10));
		tA.setEditable(false);
		p2.add(tA, "South");

		prevYear = new Button("Ann\u00e9e pr\u00e9c\u00e9dente");
		nextYear = new Button("Ann\u00e9e suivante");
		prevYear.addActionListener(this);
		nextYear.addActionListener(this);
		Panel pG = new Panel(new FlowLayout(FlowLayout.CENTER));
		pG.add(prevYear);
		pG.add(nextYear);

		p1.add(pG, "South");

		add("Graph", p1);

		// mesure, annee, debut and fin must be present and numeric where parsed; anneeFin falls
		// back to annee when absent or not a number.
		code = getParameter("mesure");
		annee = Integer.parseInt(getParameter("annee"));
		anneeFin = annee;
		try {
			anneeFin = Integer.parseInt(getParameter("anneeFin"));
		} catch (Exception e) {
		}
		debut = Integer.parseInt(getParameter("debut"));
		fin = Integer.parseInt(getParameter("fin"));
	}

	public void start() {
		displayGraph();
	}

	public void stop() {
	}

	public void destroy() {
	}

	public int getAnnee() {
		return annee;
	}

	public int getAnneeFin() {
		return anneeFin;
	}

	public String getAppletInfo() {
		return "La carte interactive des mesures hydrologiques, Exemplar (c) 1999-2014";
	}

	public String[][] getParameterInfo() {
		return null;
	}

	/**
	 * Buttons are told apart by label, which must match the text set in init. At a bound, focus
	 * moves to the other button, since displayGraph is about to disable this one.
	 */
	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		if ("Ann\u00e9e pr\u00e9c\u00e9dente".equals(action)) {
			annee--;
			anneeFin--;
			if (annee <= debut) {
				nextYear.requestFocus();
			}

			displayGraph();
		} else if ("Ann\u00e9e suivante".equals(action)) {
			annee++;
			anneeFin++;
			if (anneeFin >= fin) {
				prevYear.requestFocus();
			}

			displayGraph();
		}
	}

	private void displayGraph() {
		prevYear.setEnabled(annee > debut);
		nextYear.setEnabled(anneeFin < fin);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		tA.setText("");
		tA.setBackground(Color.white);

		try {
			// Both requests carry the same mesure and span; the first answers with a Mesure, the
			// second with an ArrayList of Commentaire.
			InputStream is = new URL(getCodeBase(), "hymesjour.do?mesure="
					+ code + "&annee=" + annee + "&annee_fin=" + anneeFin).openStream();
			ObjectInputStream in = new ObjectInputStream(is);
			Mesure m = (Mesure) in.readObject();
			in.close();
			is.close();
			
			is = new URL(getCodeBase(), "hymescomjour.do?mesure="
					+ code + "&annee=" + annee + "&annee_fin=" + anneeFin).openStream();
			in = new ObjectInputStream(is);
			ArrayList list = (ArrayList)in.readObject();
			in.close();
			is.close();

			// Copies of m's metadata under new names; only their values will differ from m.
			Mesure mbrute = new Mesure();
			mbrute.setCodeMesure(m.getCodeMesure());
			mbrute.setPasTemps(m.getPasTemps());
			mbrute.setNom(m.getNom() + " - donn\u00e9es brutes");
			mbrute.setRiviere(m.getRiviere());
			mbrute.setMesure(m.getMesure());
			mbrute.setActif((m.isActif() ? "1" : ""));
			mbrute.setMet((m.isMet() ? "1" : ""));
			mbrute.setDebut(m.getDebut());
			mbrute.setOffset(m.getOffset());
			
			Mesure mcom = new Mesure();
			mcom.setCodeMesure(m.getCodeMesure());
			mcom.setPasTemps(m.getPasTemps());
			mcom.setNom(m.getNom() + " - donn\u00e9es comment\u00e9es");
			mcom.setRiviere(m.getRiviere());
			mcom.setMesure(m.getMesure());
			mcom.setActif((m.isActif() ? "1" : ""));
			mcom.setMet((m.isMet() ? "1" : ""));
			mcom.setDebut(m.getDebut());
			mcom.setOffset(m.getOffset());
			
			double[] mval = m.getVal();
			double[] cval = new double[mval.length];
			double[] bval = new double[mval.length];
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yy");
			
			// -9999 : valeur manquante
			for(int i=0;i<mval.length;i++) {
				// Days outside every comment period stay missing, so these two curves only show
				// commented stretches.
				bval[i] = -9999.0;
				cval[i] = -9999.0;
			}
			
			for(int ic=0;ic<list.size();ic++){
				Commentaire mesCom = (Commentaire)list.get(ic);
				for(int i=0;i<mval.length;i++){
					// Day i of the series is the series start plus i days, and a comment covers it
					// when its start and end bracket it, both ends included. Validation comments
					// fill cval, with missing values drawn as 0; other comments copy the raw value
					// into bval.
					Date currentDate = DateUtil.getRelativeDate(m.getDebut(),i);
					if(!(mesCom.getDebut().compareTo(currentDate) > 0 || mesCom.getFin().compareTo(currentDate) < 0)){
						if (mesCom.isValidation()){
							cval[i] = (mval[i] > -9999.0 ? mval[i] : 0);
						}else{
							bval[i] = mval[i];
						}
					}
				}
				// Only validation comments are listed, and any one of them turns the text area
				// yellow.
				if (mesCom.isValidation()){
					tA.setBackground(new Color(255, 255, 128));
					tA.append("Du " + simpleDateFormat.format(mesCom.getDebut()) + " au " + simpleDateFormat.format(mesCom.getFin()) + " : " + mesCom.getCommentaire() + "\n");
				}
			}
			mbrute.setVal(bval);
			mcom.setVal(cval);
			
			gkit.OuvrirGraphe(3, (byte) 0,
					GKit.P_DECADE);
			gkit.DefAxeX(GKit.L_DATE, true, null);
			gkit.DefAxeY(GKit.A_LIN, GKit.L_NOMBRE,
					true, GDef.getUnites(m.getCodeMesure()), 0);

			byte type_courbe = GKit.C_DROITE;
			// code must have at least eight characters; a '5' at index 7 draws step curves instead
			// of lines.
			if (code.charAt(7) == '5' ) type_courbe = GKit.C_STEP;

			// Curve 0 is the commented series, 1 the full series and 2 the raw one.
			gkit.DefCourbe(0, GKit.C_COMMENTAIRE, false, false, false, mcom);
			gkit.DefCourbe(1, type_courbe, false, false, false, m);
			gkit.DefCourbe(2, type_courbe, false, false, false, mbrute);

			gkit.SetRedraw(true);
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			tA.setText("Donn\u00e9es indisponibles : " + e);
		}
		setCursor(Cursor.getDefaultCursor());
	}

	
}
