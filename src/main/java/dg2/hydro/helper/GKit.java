/*
 * Draws time-series graphs into an offscreen image that the panel then paints. Drawing happens in
 * a logical space of fSizeX by fSizeY units, scaled to pixels by fScaleX and fScaleY. The call
 * order is: OuvrirGraphe creates the series, DefAxeX, DefAxeY and DefCourbe configure them, and an
 * optional setMarques adds reference lines. SetRedraw(true) then renders everything through
 * TracerGraphe, which draws the header and legend and then hands the remaining area to
 * TracerCourbe for axes, grid, labels and curves. The drawing helpers share a pen position, a
 * font, a line style and a colour, all held in fields.
 */
package dg2.hydro.helper;

import be.pridetia.util.DateUtil;
import be.pridetia.util.NumberUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class
GKit extends Panel
{
/**
 * Default size of the logical drawing space; every coordinate passed to the Tracer* helpers is in
 * these units, not in pixels.
 */
public final static double SIZEX=240.0;
public final static double SIZEY=180.0;

/**
 * Default preferred pixel size; PREFY also serves as the reference height when TracerCourbe stores
 * the y position of each mark in marquesY.
 */
protected final static int PREFX=600;
protected final static int PREFY=320;
protected final static int MINX=400;
protected final static int MINY=300;

// Type de traçage:
public final static byte P_JOUR=0;
public final static byte P_DECADE=1;
public final static byte P_MOIS=2;
public final static byte P_AN=3;

// Type de courbe:
public final static byte C_RIEN=0;
public final static byte C_DROITE=1;
public final static byte C_STEP=2;
public final static byte C_BATON=3;
public final static byte C_COMMENTAIRE=4;

// Type de grille:
public final static byte G_NORM=0;
public final static byte G_2OPP=1;
public final static byte G_MULTIP=2;

// Type d'axe:
public final static byte A_LIN=0;
public final static byte A_LINADJ=1;
public final static byte A_LOG=2;

// Type de légende:
public final static byte L_RIEN=0;
public final static byte L_NOMBRE=1;
public final static byte L_DATE=2;
public final static byte L_RANG=3;

// Constante de dessin:
double fBorder;
boolean bInput;
Color [] crColor;
Font [] hFont;
FontMetrics fmCur;

int prefx=PREFX,prefy=PREFY;
/**
 * fSizeX/fSizeY are the logical extent, fMaxX/fMaxY the pixel size of the image, and
 * fScaleX/fScaleY pixels per logical unit. For example, a 600x320 panel over 240x180 units gives
 * 2.5 and about 1.78.
 */
double fSizeX;
double fSizeY;
double fMaxX;
double fMaxY;
double fScaleX;
double fScaleY;
double fFontH;
double fFontW;
boolean bAngle;
int nTypeLigne;
int nEpaisseur;
double fTextSize;
double fSigSize;
/**
 * Last pen position, in logical units and in pixels; text, symbol and rectangle drawing reset it
 * to -1, so the next line segment must begin with a move.
 */
double fOldX;
double fOldY;
int uOldX;
int uOldY;
boolean bBorder;
boolean bRedraw;
int nMarkX1;
int nMarkY1;
int nMarkX2;
int nMarkY2;
/**
 * One entry per series; entry 0 also carries the start date, the y scale, the y bounds and the
 * label format used for the whole graph.
 */
public GDataV []ValueData;
public double[] marques;
public String[] marquesLib;
public int[] marquesY;

// Données relatives à l'échelle du graphe:
public byte cTypeGraphe;
public byte cAxeX;
public byte cAxeY;
public byte cPas;
public byte cLibX;
public boolean bGX;
public byte cLibY;
public boolean bGY;
public boolean bClip;
public double fClipMin;
public double fClipMax;
/**
 * Inclusive index range and fixed y limits used only when bClip is true; TracerGraphe turns the
 * range into jdeb (inclusive) and jfin (exclusive).
 */
public int nIdxMin;
public int nIdxMax;
public int jdeb;
public int jfin;
public double fGradY;
public String szTitreGraphe;
public String szTitreX;
public String szTitreY;
/**
 * Plot rectangle (left, width, top, height) in logical units, filled by TracerCourbe.
 */
public double fX0;
public double fXw;
public double fY0;
public double fYh;
public int nGrad;
public int nGrad0;
/**
 * py/ph are the plot top and height, py0 the y of the zero line (or of the bottom of the plot),
 * and pymax/pymin the top and bottom of the drawn y axis, all in logical units.
 */
public double py;
public double ph;
public double py0;
public double pymin;
public double pymax;
public double fMinAY;
public double fMaxAY;
public double axemin;
public double axemax;
public double logmin;
public double logmax;
public double fEcartMin;

protected Image im=null;

/**
 * Index 0 (black) is used for axes and text, 1 to 6 for series, 4 for marks, and 7 (white) for the
 * background. Font sizes 10, 11 and 12 are selected by SelFont according to the logical text
 * height.
 */
public
GKit(double w,double h,boolean c)
{
crColor=new Color[8];
crColor[0]=Color.black;
crColor[1]=Color.red;
crColor[2]=new Color(0,191,127);
crColor[3]=new Color(0,191,255);
crColor[4]=Color.blue;
crColor[5]=new Color(255,223,0);
crColor[6]=Color.magenta;
crColor[7]=Color.white;
hFont=new Font[3];
hFont[0]=new Font("sansserif",Font.PLAIN,10);
hFont[1]=new Font("sansserif",Font.PLAIN,11);
hFont[2]=new Font("sansserif",Font.PLAIN,12);
fBorder=2.0;
bInput=true;
fSizeX=w;
fSizeY=h;
bBorder=c;
setLayout(new BorderLayout());
setBackground(crColor[7]);
}

public
GKit(boolean c)
{this(SIZEX,SIZEY,c);}

public
GKit(double w,double h)
{this(w,h,false);}

public
GKit()
{this(SIZEX,SIZEY);}

// initialisation.
public void
SetRedraw(boolean b)
{
// Passing false only records the flag. Passing true redraws the whole graph into the image and
// asks AWT to repaint.
bRedraw=b;
if (b==false) return;

Dimension d;
Graphics g;

// The image and both scale factors are fixed from getSize() on the first true call and are never
// recomputed, so the panel must already have its final size, and fSizeX changes made later are not
// rescaled.
if (im==null) {
	d=getSize();
	fMaxX=d.width;
	fMaxY=d.height;
	fScaleX=fMaxX/fSizeX;
	fScaleY=fMaxY/fSizeY;
	im=createImage((int) fMaxX,(int) fMaxY);
	}
g=im.getGraphics();
g.clearRect(0,0,im.getWidth(this),im.getHeight(this));
SelLigne(g,0,1);
SelCouleur(g,0);

// The pixel frame of the image is converted back to logical units so that the border lands on the
// last pixel row and column.
if (bBorder)
	TracerRectangle(g,0.0,0.0,(fMaxX-1.0)/fScaleX,(fMaxY-1.0)/fScaleY,false);

TracerGraphe(g);
g.dispose();
repaint();
}

public int
OuvrirGraphe(int n,byte t,byte p)
{
// At most 6 series, because TracerSymbole has exactly six marker characters and colours run from
// index 1 to 6; out-of-range counts return -1 and leave the previous series untouched.
if (n<1 || n>6) return -1;
ValueData=new GDataV[n];
for (int i=0;i<n;i++) ValueData[i]=new GDataV();
cTypeGraphe=t;
cPas=p;
bClip=false;
bRedraw=false;
return 0;
}

public int
DefAxeX(byte l,boolean g,String titre)
{
// The x axis type is always reset to 0 here; only the label kind, the grid flag and the title are
// configurable.
cAxeX=C_RIEN;
cLibX=l;
bGX=g;
szTitreX=titre;
return 0;
}

public int
DefAxeY(byte t,byte l,boolean g,String titre,double v)
{
cAxeY=t;
cLibY=l;
bGY=g;
szTitreY=titre;
// A positive v fixes the y graduation step; zero or a negative value lets TracerCourbe choose one.
fGradY=v;
return 0;
}

public int
DefCourbe(int i,byte c,boolean ma,boolean mo,boolean provis,Mesure mes)
{
double []vals;
double offset;
// Requires a prior OuvrirGraphe and 0 <= i < the series count.
ValueData[i].cCourbe=c;
ValueData[i].bMarque=ma;
ValueData[i].bMoyenne=mo;
ValueData[i].bProvisoire=provis;
ValueData[i].mes=mes;
// The fMin of 9999 never lowers the automatic y minimum, since TracerCourbe starts that minimum at
// 9999 as well.
ValueData[i].fMin=9999.0;
vals=mes.getVal();
offset=mes.getOffset();
ValueData[i].fVal= new double[vals.length];
for (int j=0; j<vals.length; j++) {
    // Values at or below -9990 count as missing and are stored as -9999, so the offset is never
    // added to them. For example, 1.5 with an offset of 100 becomes 101.5.
    if (vals[j]>-9990.0)
		ValueData[i].fVal[j]=vals[j]+offset;
	else ValueData[i].fVal[j]=-9999.0;
	}
// The day number of the series start; all x dates are computed from entry 0's value. bNoValFloat
// makes missing values break the line instead of being plotted below the axis.
ValueData[i].lDateD= DateUtil.getJour(mes.getDebut());
ValueData[i].bNoValFloat=true;
return 0;
}

public void setMarques (double[] m,String[] l) {
   	marques=m;
   	marquesLib=l;
	// The preferred width goes to 700 and the logical width grows by 40 units, the strip
	// TracerCourbe reserves for mark labels. Each call widens it again, and the call must come
	// before the first SetRedraw(true) for the scale to include the strip.
	marquesY=new int [marques.length];
   	prefx=700;
	fSizeX=fSizeX+40.0;
	setSize(getPreferredSize());
	}

public Dimension
preferredSize()
{return new Dimension (prefx,prefy);}

public Dimension
minimumSize()
{return new Dimension(MINX,MINY);}

public void
paint(Graphics g)
{g.drawImage(im,0,0,this);}

int
TracerGraphe(Graphics g)
{
double w1=fSizeX;
double h1=fSizeY;
double h2,x1,x2,x3,x4,x5,x6,x7,xo;
int  i,nC;
String szT1,szT2,szWorkBuf;
double fHEntete;
long lDeb,lFin;
double fCurY;

// init. géométrie
h2=Math.sqrt(2.0);
// Caps the width used for the header and legend at height times the square root of 2. At 180 high,
// 240 units stay (ratio 1.33), while 280 units (after setMarques) shrink to about 254.6.
if (w1/h1>h2) w1=h1*h2;

// Heights up to 210 units get a smaller header and smaller text; with the default 180, text size
// 2.4 selects the 10-point font in SelFont.
if (h1<=210.0) {
	fHEntete=10.0;
	fTextSize=2.4;
	fSigSize=1.6;
	}
else {
	fHEntete=14.0;
	fTextSize=3.0;
	fSigSize=2.0;
	}

switch(cTypeGraphe){
	case 1:
		szT1="Pluie/"+GDef.getLibTypePas(ValueData[0].mes.getCodeMesure(),cPas);
		break;
		case 2:
		szT1="Valeurs ";
		break;
		default:
		szT1=GDef.getLibTypePas(ValueData[0].mes.getCodeMesure(),cPas);
		break;
		}
// nIdxMax is inclusive, so 1 is added to make jfin an exclusive end.
if (bClip)  {
	jdeb=nIdxMin;
	jfin=nIdxMax+1;
	}
else {
	jdeb=0;
	jfin=ValueData[0].fVal.length;
	}
// Daily steps hold 24 values per day (indexes 0 to 47 span lDateD and lDateD+1), decade steps one
// index per day, and other steps get their day span from DateUtil.nbJoursMois.
switch (cPas) {
	case P_JOUR:
		lDeb=ValueData[0].lDateD+(jdeb/24);
		lFin=ValueData[0].lDateD+((jfin-1)/24);
		break;
		case P_DECADE:
		lDeb=ValueData[0].lDateD+jdeb;
		lFin=ValueData[0].lDateD+jfin-1;
		break;
		default:
		lDeb=ValueData[0].lDateD;
		lFin=lDeb+ DateUtil.nbJoursMois(ValueData[0].lDateD,0,jfin-2);
		if (jdeb>0)
			lDeb=lDeb+ DateUtil.nbJoursMois(lDeb,0,jdeb-1);
		break;
		}
if (ValueData[0].bMoyenne)
	szT1=szT1 + " moy.";

if (cTypeGraphe==2) {
	if ((szTitreGraphe==null) || (szTitreGraphe.equals("")))
		szT2=" ";
	else szT2=szTitreGraphe;
	}
else
	if (cLibX==L_RANG) szT2=DateUtil.format(DateUtil.fromJour(lDeb),"YYYY");
	else szT2=DateUtil.format(DateUtil.fromJour(lDeb),"DD MMMM YYYY au ")+
			  DateUtil.format(DateUtil.fromJour(lFin),"DD MMMM YYYY");

if (ValueData[0].bProvisoire) szT2=szT2 + " (Donn\u00e9es non contr\u00f4l\u00e9es)";

if ((i=TracerEntete(g,w1,fHEntete,szT1,szT2))<0) return i;

// nombre de décimales nécessaires pour afficher les offsets:
int cNeedOffset=0;
int nDec=0;
if (cTypeGraphe!=2) {
	for(i=0; i<ValueData.length; i++)
		if (ValueData[i].mes.getOffset()!=0.0) {
			cNeedOffset=1;
			szWorkBuf= NumberUtil.formatDouble(ValueData[i].mes.getOffset(),3);
			// formatDouble with 3 decimals is assumed here, so nPos points at the separator and j
			// falls back past trailing zeros. For example, "1.250" gives 2 decimals and "100.000"
			// gives 0; nDec keeps the largest value over all series.
			int nPos=szWorkBuf.length()-4;
			int j;
			for (j=3; ((nPos+j)>=0) && (j>=0) && (szWorkBuf.charAt(nPos+j)=='0'); j--);
			if (j>nDec) nDec=j;
			}
	}

SelFont(g,fTextSize,false);
fCurY=fHEntete+fBorder;
// Legend columns: line sample from x1 to x2, then river at x4, name at x5, measurement at x6, and
// dates or offset at x7, each text column 21 average character widths wide.
x1=fBorder;
x2=x1+6.0;
x3=x2+2.0;
x4=x3+3.0*fFontW;
x5=x4+21.0*fFontW;
x6=x5+21.0*fFontW;
x7=x6+21.0*fFontW;
// Two legend entries share a row when one entry fits in half of w1; otherwise each series gets its
// own row.
if (cTypeGraphe==2)
	nC=((x7+28.0*fFontW)>(w1/2.0))?1:2;
else
	nC=((x7+cNeedOffset*8*fFontW)>(w1/2.0))?1:2;
for(i=0; i<ValueData.length; i++) {
	// A new row starts on even indexes in two-column mode; "brutes" series and comment series do
	// not advance the row, so they print on the line of the previous entry.
	if ((i%nC)==0) {
		xo=0.0;
		if (!(ValueData[i].mes.getNom().endsWith("brutes")) &&
		    (ValueData[i].cCourbe!=C_COMMENTAIRE)) fCurY+=fFontH;
		}
 	else xo=w1/2.0;
	// ligne de légende
	SelCouleur(g,i+((ValueData[0].cCourbe!=C_COMMENTAIRE)?1:0));
	if (ValueData[i].bMarque)
		TracerSymbole(g,x1+xo,fCurY-fFontH/2.0,i);
	if (!(ValueData[i].mes.getNom().endsWith("brutes")) &&
	    (ValueData[i].cCourbe!=C_COMMENTAIRE)) {
		TracerLigne(g,x1+xo,fCurY-fFontH/2.0,false);
		TracerLigne(g,x2+xo,fCurY-fFontH/2.0,true);
		TracerTexte(g,x4+xo,fCurY,ValueData[i].mes.getRiviere());
		TracerTexte(g,x5+xo,fCurY,ValueData[i].mes.getNom());
		}
	else
		if (ValueData[i].mes.getNom().endsWith("brutes")) {
			g.setColor(Color.blue);
			TracerLigne(g,x7-3.0*fFontW-8.0+xo,
					   fCurY-fFontH/2.0,false);
			TracerLigne(g,x7-3.0*fFontW-2.0+xo,
					   fCurY-fFontH/2.0,true);
			TracerTexte(g,x7+xo,fCurY,"Données brutes");
			}
	// When a full entry overflows w1, the measurement is cut to 13 characters and the dates use
	// the short format.
	if (cTypeGraphe==2) {
		if ((x7+28.0*fFontW)>w1) {
			szWorkBuf=ValueData[i].mes.getMesure();
			if (szWorkBuf.length()>14)
				szWorkBuf=szWorkBuf.substring(0,13);
			if (cLibX!=L_RANG) TracerTexte(g,x6+xo,fCurY,szWorkBuf);
			szT2=DateUtil.format(DateUtil.fromJour(ValueData[i].lDateD),"DDMMMYYYY-")+
				 DateUtil.format(DateUtil.fromJour(ValueData[i].lDateF),"DDMMMYYYY");
			TracerTexte(g,x7+xo-6.0*fFontW,fCurY,szT2);
			}
		else {
			if (cLibX!=L_RANG)
				TracerTexte(g,x6+xo,fCurY,ValueData[i].mes.getMesure());
			szT2=DateUtil.format(DateUtil.fromJour(ValueData[i].lDateD),"(DD MMMM YYYY au ")+
				 DateUtil.format(DateUtil.fromJour(ValueData[i].lDateF),"DD MMMM YYYY)");
			TracerTexte(g,x7+xo,fCurY,szT2);
			}
		} else {
			if (cLibX!=L_RANG)
				TracerTexte(g,x6+xo,fCurY,ValueData[i].mes.getMesure());
			if (cNeedOffset==1) {
				szWorkBuf=NumberUtil.formatDouble(ValueData[i].mes.getOffset(),nDec);
				TracerTexte(g,x7+xo,fCurY,szWorkBuf);
				}
			}
 	}
fCurY+=fBorder;
// The plot spans the full logical width minus margins, not w1, and runs from below the legend down
// to the bottom.
i=TracerCourbe(g,fBorder,fCurY,fSizeX-fBorder,h1);
if (i<0) return i;
return 0;
}

int
TracerEntete(Graphics g,double fWidth,double fSize,String szT1,String szT2)
{
double fTop,fH,tx,y1,w;
String szWorkBuf;

fTop=0.0;
// For a 10-unit header the font height is (10-2)*0.5 = 4, which selects the 12-point font; the
// text baseline sits on the header's bottom edge.
fH=(fSize-2.0)*0.5;
y1=fTop+fSize;
SelFont(g,fH,false);
SelCouleur(g,0);
szWorkBuf=szT1+" - "+szT2;
w=CalculerLargeur(szWorkBuf);
tx=(fWidth-w)/2.0;
// The frame runs from 10 units left of the centred text to 20 units beyond its end.
TracerRectangle(g,tx-10.0,fTop,tx+w+20.0,fTop+fSize,false);
TracerTexte(g,tx,y1,szWorkBuf);
return 0;
}

int
TracerCourbe(Graphics g,double x1,double y1,double x2,double y2)
{
double x,px,y,ty,tx,pw,xleft,tyold,TV;
double fYStep,fXStep,fEch;
String szUX,szUY,szWorkBuf;
int i,j,i1;
long lDate,lDelta;
boolean bFirstPoint;
int nCtrLibX;
double txfree=0;
GregorianCalendar c;
int an,mois,jour,nGrilleMax,nGrilleMin,nLib,nTick;
double fXOffset;

if (bClip) {
	fMinAY=fClipMin;
	fMaxAY=fClipMax;
	}
else {
	// Only indexes below jfin are scanned, together with the marks; the non-log axis is then
	// forced to include 0 at both ends.
	fMinAY=9999.0;
	fMaxAY=-9999.0;
	for (i=0; i<ValueData.length; i++) {
		if ((cAxeY!=A_LOG) && (ValueData[i].fMin<fMinAY))
			fMinAY=ValueData[i].fMin;
		for (j=0; j<jfin; j++) {
			y=ValueData[i].fVal[j];
			if ((y>-9990.0) && (y<fMinAY)) fMinAY=y;
			if (y>fMaxAY) fMaxAY=y;
			}
		}
	if (marques!=null)
		for (i=0; i<marques.length; i++) {
			y=marques[i];
			if ((y>-9990.0) && (y<fMinAY)) fMinAY=y;
			if (y>fMaxAY) fMaxAY=y;
			}
	if ((cAxeY!=A_LOG) && (fMinAY>0.0)) fMinAY=0.0;
	if (fMaxAY<0.0) fMaxAY=0.0;
	}
// A bound still at its sentinel means no usable value was found, and nothing is drawn.
if ((fMinAY<-9990.0) || (fMaxAY<-9990.0)) return -1;

// Calcul de l'échelle axe d'y:
y=fMaxAY-fMinAY;
if (y<0.0) return -1;
// A flat range is widened to one unit above the minimum to avoid a zero scale.
if (y==0.0) {
	y=1.0;
	fMaxAY=fMinAY+1.0;
	}
SelFont(g,fTextSize,false);

// Four text lines below the plot are kept for x labels and the x title.
py=y1+fBorder+fFontH/2.0;
ph=y2-4.0*fFontH-py-fBorder;
xleft=x1;
logmax=0.0;
fYStep=0.0;
nGrad0=0;

// The log axis starts at the decade at or below the minimum and adds decades until the maximum is
// reached, with 9 ticks per decade. For min 3 and max 250: logmin 0, fMinAY 1, fMaxAY 1000, logmax
// 3, nGrad 27.
if (cAxeY==A_LOG) {
	if (fMinAY<=0.0) return -1;
	j=(int)Math.floor(log10(fMinAY));
	logmin=j;
	logmax=logmin;
	nGrad=0;
	fMinAY=Math.pow(10.0,logmin);
	y=fMinAY;
	while (y<fMaxAY)
		{logmax=logmax+1.0;
		nGrad+=9;
		y=y*10.0;
		}
	fMaxAY=y;
	ValueData[0].fYScale=ph/(logmax-logmin);
	j=(int)logmin;
	// Label decimals equal minus the lowest decade exponent when it is negative; total label width
	// is logmax+3+decimals characters.
	if (j>=0) j=0; else j=-j;
	i1=((int)logmax)+3+j;
	ValueData[0].nFormatDec=j;
	ValueData[0].nFormatTot=i1;
	px=xleft+ValueData[0].nFormatTot*fFontW+2.5;
	// Valeurs globales pour un axe hors-échelle:
	axemin=fMinAY;
	axemax=fMaxAY;
	py0=py+ph;
	pymax=py+(fMaxAY-axemax)*ValueData[0].fYScale;
	pymin=py0;
	}
else {
	// Valeurs globales pour un axe hors-échelle:
	axemin=fMinAY;
	axemax=fMaxAY;
	// calcul du pas en y:
	fEch=ph/10.0/(fMaxAY-fMinAY);
	if (fGradY>0.0) {
		fYStep=fGradY;
		szWorkBuf=NumberUtil.formatDouble(fGradY,3);
		for (i1=3; (i1>0) && (szWorkBuf.charAt(szWorkBuf.length()-4+i1)=='0'); i1--);
		j=i1;
		fEcartMin=fYStep*fEch;
		}
	else {
		// For example, ph 100 and range 0 to 37 give fEch 0.27 and a raw step of 3.7; that step is
		// then rounded up to the first GDef.fTabStep entry times 10^0 that reaches it, moving to
		// the next power of ten if no entry does.
		fEcartMin=(ph<200.0)?1.0:2.0;
		fYStep=fEcartMin/fEch;
		j=(int) Math.floor(log10(fYStep)+0.001);
		fEch=Math.pow(10.0,j);
		for (i1=0; i1<GDef.MAXECH; i1++) if ((fEch*GDef.fTabStep[i1])>=fYStep) break;
		if (i1>=GDef.MAXECH) {
			j++; fEch*=10.0; i1=0; }
	fYStep=fEch*GDef.fTabStep[i1];
	j-=GDef.nNbDec[i1];
	if (j>=0) j=0; else j=-j;
	}
	x=Math.abs(fMinAY);
	if (x<Math.abs(fMaxAY)) x=Math.abs(fMaxAY);
	// Width of y labels = integer digits of the largest magnitude + 3 + decimals.
	i1=((int) Math.floor(log10(x)+0.001))+3+j;
	ValueData[0].nFormatDec=j;
	ValueData[0].nFormatTot=i1;
	px=xleft+ValueData[0].nFormatTot*fFontW+fBorder;
	// The lower bound snaps down to a multiple of the step; the upper bound stays unsnapped, and
	// ticks beyond it are filtered out in the drawing loop.
	j=(int) Math.floor(fMinAY/fYStep);
	fMinAY=j*fYStep;
	i1=(int) Math.ceil(fMaxAY/fYStep);
	nGrad=i1-j;
	ValueData[0].fYScale=ph/(fMaxAY-fMinAY);
	// When 0 lies strictly inside the tick range, nGrad0 is the index of the zero tick and py0 is
	// its height; otherwise the baseline is the plot bottom.
	if ((j<0) && (i1>0))
		{nGrad0=-j;
		py0=py+fMaxAY*ValueData[0].fYScale;
		}
	else {nGrad0=0;
		axemin=fMinAY;
		py0=py+ph;
		}
	pymax=py+(fMaxAY-axemax)*ValueData[0].fYScale;
	pymin=py+(fMaxAY-axemin)*ValueData[0].fYScale;
	}
// Each index gets a slot of width fXStep; points sit at slot centres and grid lines at slot edges.
pw=x2-fBorder-px;
if (marques!=null) pw-=40.0;
fXStep=pw/(jfin-jdeb);
fX0=px;
fXw=pw;
fY0=py;
fYh=ph;
ValueData[0].fYSup=fMaxAY;
ValueData[0].fYInf=fMinAY;

SelCouleur(g,0);
// Draws the y axis from pymax down to pymin.
TracerLigne(g,px,pymax,false);
TracerLigne(g,px,pymin,true);
if (cAxeY==A_LOG) {
	ty=py+ph;
	TracerLigne(g,px-2.0,ty,false);
	TracerLigne(g,px+pw,ty,true);
	if (cLibY!=L_RIEN) {
		szWorkBuf=NumberUtil.formatDouble(fMinAY,ValueData[0].nFormatDec);
		TracerTexte(g,xleft,ty+fFontH/2.0,szWorkBuf);
		}
	SelLigne(g,0,1);
	y=fMinAY;
	// Each decade steps by its base value, giving ticks at 2 to 10 times the base, and only the
	// tenth tick is labelled. For example, base 1 gives ticks 2..10 labelled "10".
	for(i1=1; i1<=nGrad; i1+=9) {
		fYStep=y;
		for (j=0; j<9; j++) {
			y+=fYStep;
			ty=py+(logmax-log10(y))*ValueData[0].fYScale;
			TracerLigne(g,px-2.0,ty,false);
			TracerLigne(g,px,ty,true);
			if (bGY && (y!=fMinAY)) {
				SelLigne(g,1,1);
				TracerLigne(g,px+pw,ty,true);
				SelLigne(g,0,1);
				}
			}
		if (cLibY!=L_RIEN) {
			szWorkBuf=NumberUtil.formatDouble(y,ValueData[0].nFormatDec);
			TracerTexte(g,xleft,ty+fFontH/2.0,szWorkBuf);
			}
		}
	}
else {
	tx=fYStep/10.0;
	SelLigne(g,0,1);
	i1=0;
	y=fMinAY;
	// Ticks more than a tenth of a step outside axemin..axemax are skipped. At the zero tick, y is
	// reset exactly to 0 or fMinAY to cancel drift from repeated addition, and a double-width line
	// is drawn across the plot even without a grid.
	while (i1<=nGrad) {
		if (!(y<(axemin-tx)) && !(y>(axemax+tx))) {
			if (i1==nGrad0) {
				y=(nGrad0==0)?fMinAY:0.0;
				SelLigne(g,0,2);
				}
			ty=py+(fMaxAY-y)*ValueData[0].fYScale;
			TracerLigne(g,px-2.0,ty,false);
			TracerLigne(g,px,ty,true);
			if (bGY || (i1==nGrad0)) {
				if (i1!=nGrad0) SelLigne(g,1,1);
				TracerLigne(g,px+pw,ty,true);
				SelLigne(g,0,1);
				}
			if (cLibY!=L_RIEN) {
				szWorkBuf=NumberUtil.formatDouble(y,ValueData[0].nFormatDec);
				TracerTexte(g,xleft,ty+fFontH/2.0,szWorkBuf);
				}
			}
		i1++;
		y+=fYStep;
		}
	}
SelLigne(g,0,2);
szUY=szTitreY;// Unités en y
if ((szUY==null) || (szUY.equals("")))
	szUY=GDef.getUnites(ValueData[0].mes.getCodeMesure());
TracerTexte(g,x1,pymax,szUY);
//---------------------------------------------------------------------
// Tracé de l'axe d'x et de la grille

switch(cPas){
	// Granularity is chosen from the width of one day or step. nGrilleMax/nGrilleMin 0 mean every
	// step, 1 means days 1/11/21, 2 means month starts and 3 means year starts. nTick 0 means
	// every step, 2 means month starts and -1 means none. nLib 0/2/3 labels days, months or years,
	// and fXOffset centres each label in its period.
	case P_JOUR:
		// With 24 values per day, one day spans 24 slots; more than 2.5 character widths per day
		// allows daily labels.
		y=fXStep*24.0;
		if (y>(2.5*fFontW)) {
			nGrilleMax=2;
			nGrilleMin=0;
			nTick=-1;
			nLib=0;
			fXOffset=y/2.0;
			}
		else {
			nGrilleMax=2;
			nGrilleMin=1;
			nTick=0;
			nLib=2;
			fXOffset=y*15.0;
			}
		break;
		case P_DECADE:
		y=fXStep;
		if (y>(2.5*fFontW)) {
			nGrilleMax=2;
			nGrilleMin=0;
			nTick=-1;
			nLib=0;
			fXOffset=y/2.0;
			}
		else
			if (y>fFontW) {
				nGrilleMax=2;
				nGrilleMin=1;
				nTick=0;
				nLib=2;
				fXOffset=y*15.0;
				}
			else
				if (y>fFontW/6.0) {
				nGrilleMax=3;
				nGrilleMin=2;
				nTick=-1;
				nLib=2;
				fXOffset=y*15.0;
				}
				else {
				nGrilleMax=3;
				nGrilleMin=2;
				nTick=-1;
				nLib=3;
				fXOffset=y*180.0;
				}
		break;
		default:
		y=fXStep;
		if (y>(3.5*fFontW)) {
			nGrilleMax=3;
			nGrilleMin=2;
			nTick=-1;
			nLib=2;
			fXOffset=y/2.0;
			}
		else {
			nGrilleMax=-1;
			nGrilleMin=3;
			nTick=2;
			nLib=3;
			fXOffset=y*6.0;
			}
		break;
		}
lDate=ValueData[0].lDateD;
// Without an x title, the unit follows the chosen label granularity.
if (szTitreX==null || "".equals(szTitreX)) {
	szUX="t (";// Unités en x
	switch(nLib){
		case 0:
			szUX=szUX+"jours";
			break;
			case 2:
			szUX=szUX+"mois";
			break;
			case 3:
			szUX=szUX+"ans";
			break;
			}
	szUX=szUX+")";
	}
else szUX=szTitreX;
txfree=px;
// The date and the numeric label counter are advanced to jdeb; for daily steps with numeric
// labels, a start inside a day counts the partial day.
switch(cPas){
	case P_JOUR:
		nCtrLibX=jdeb/24;
		if ((cLibX==L_NOMBRE) && (jdeb%24)!=0) nCtrLibX++;
		lDate+=jdeb/24;
		break;
		case P_DECADE:
		nCtrLibX=jdeb;
		lDate+=jdeb;
		break;
		default:
		nCtrLibX=jdeb;
		if (jdeb>0) lDate+= DateUtil.nbJoursMois(lDate,0,jdeb-1);
		break;
		}
// The loop runs to jfin inclusive so the right-hand edge also gets its grid line; lDelta is
// assigned in every branch of the body before the update step uses it.
for (i1=jdeb,tx=px; i1<=jfin; i1++,tx+=fXStep,lDate+=lDelta) {

	// décomposition de la date courante
	c=new GregorianCalendar();
	c.setTime(DateUtil.fromJour(lDate));
	an=c.get(Calendar.YEAR);
	mois=c.get(Calendar.MONTH)+1;
	jour=c.get(Calendar.DAY_OF_MONTH);

	if (cTypeGraphe!=2) ValueData[0].lDateF=lDate;

	switch(cPas){
		case P_JOUR:
			// Only hour 0 of each day goes on to draw, and the date advances after hour 23, so
			// lDate changes once per 24 indexes.
			if ((j=i1%24)==23) lDelta=1; else lDelta=0;
			if (j!=0) continue;
			break;
			case P_DECADE:
			lDelta=1;
			break;
			default:
			lDelta= DateUtil.nbJoursMois(lDate,0,0);
			break;
			}
	if ((nTick==0) || ((nTick==2) && (jour==1))) {
		TracerLigne(g,tx,py0-2.0,false);
		TracerLigne(g,tx,py0,true);
		}
	// Skips index 0, which lies on the y axis. Major lines use a dotted width-4 pen (doubled
	// stroke) except at the right edge.
	if (bGX && i1!=0) {
		SelLigne(g,1,1);
		if (((nGrilleMax==2) && (jour==1)) ||
		    ((nGrilleMax==3) && (mois==1) && (jour==1))) {
			if (i1<jfin) SelLigne(g,1,4);
			TracerLigne(g,tx,pymin,false);
			TracerLigne(g,tx,pymax,true);
			}
		else
			if ((nGrilleMin==0) ||
		       ((nGrilleMin==1) && ((jour==1) ||
						    (jour==11) ||
						    (jour==21))) ||
			   ((nGrilleMin==2) && (jour==1)) ||
			   ((nGrilleMin==3) && (mois==1) && (jour==1))) {
				TracerLigne(g,tx,pymin,false);
				TracerLigne(g,tx,pymax,true);
				}
		SelLigne(g,0,2);
		}
	// Rank mode marks slots 10, 30, 90, 180, 270 and 355 with a dotted bar up to the value, their
	// number, and a code below.
	if ((cLibX==L_RANG) &&
	   ((i1==9) || (i1==29) || (i1==89) || (i1==179) ||
	    (i1==269) || (i1==354))){
		TV=ValueData[0].fVal[i1];
		if (TV>-9990.0) {
			if (cAxeY==A_LOG)
				ty=py+(logmax-log10(TV))*ValueData[0].fYScale;
			else
				ty=py+(fMaxAY-TV)*ValueData[0].fYScale;
			}
		else ty=pymin;
		SelLigne(g,1,1);
		TracerLigne(g,tx+fXStep/2.0,pymin,false);
		TracerLigne(g,tx+fXStep/2.0,ty,true);
		SelLigne(g,0,1);
		// txfree grows by each label's width, and labels starting left of it are dropped to limit
		// overlap.
		if (tx>=txfree) {
			szWorkBuf=Integer.toString(i1+1);
			TracerTexte(g,tx+fXStep/2.0-CalculerLargeur(szWorkBuf)/2.0,
						pymin+fFontH,szWorkBuf);
			switch(i1) {
			   case 9:
				szWorkBuf="DCC";
				break;
			   case 29:
			       szWorkBuf="DC1";
				break;
			   case 89:
			       szWorkBuf="DC3";
				break;
			   case 179:
			       szWorkBuf="DC6";
				break;
			   case 269:
			       szWorkBuf="DC9";
				break;
			   case 354:
			       szWorkBuf="DCE";
				break;
			   default:
				szWorkBuf="DC";
				break;
				  }
			TracerTexte(g,tx+fXStep/2.0-CalculerLargeur(szWorkBuf)/2.0,
						pymin+2.0*fFontH,szWorkBuf);
			txfree+=CalculerLargeur(szWorkBuf);
			}
		}

	// No label after the last edge or in these label modes; year or month headings go one line
	// below the step labels.
	if ((i1==jfin) || (cLibX==L_RIEN) || (cLibX==L_RANG)) continue;
	if ((nLib==0) ||
	   ((nLib==2) && (jour==1)) ||
	   ((nLib==3) && (mois==1) && (jour==1))) {
		nCtrLibX++;
		switch(nLib){
			case 0:
				if (cLibX==L_NOMBRE) jour=nCtrLibX;
				else if (((i1==0) || (jour==1)) && (tx>=txfree)) {
					szWorkBuf=DateUtil.getNomMois(mois-1)+" "+an;
					TracerTexte(g,tx,y2-fFontH-fBorder,szWorkBuf);
					txfree+=CalculerLargeur(szWorkBuf);
					}
				szWorkBuf=Integer.toString(jour);
				break;
			case 2:
				 if (cLibX==L_NOMBRE) {
					szWorkBuf=Integer.toString(nCtrLibX);
					break;
					}
				 if (((i1==0) || (mois==1)) && (tx>=txfree)) {
					szWorkBuf=Integer.toString(an);
					TracerTexte(g,tx,y2-fFontH-fBorder,szWorkBuf);
					txfree+=CalculerLargeur(szWorkBuf);
					}
				szWorkBuf= DateUtil.getSigleMois(mois-1);
				break;
			default:
				if (cLibX==L_NOMBRE) an=nCtrLibX;
				szWorkBuf=Integer.toString(an);
				break;
			}
		// Labels whose left edge would fall past the plot's right side are dropped.
		TV=tx+fXOffset-CalculerLargeur(szWorkBuf)/2.0;
		if (TV<(px+pw)) {
			TracerTexte(g,TV,y2-2.0*fFontH-fBorder,szWorkBuf);
			}
		}
	}
// Libellé de l'axe d'x
tx-=fXStep+CalculerLargeur(szUX);
TracerTexte(g,tx,y2-fFontH-fBorder,szUX);

// Marques:
if (marques!=null) {
	SelCouleur(g,4);
	for (i1=0; i1<marques.length; i1++) {
		if (cAxeY==A_LOG)
			ty=py+(logmax-log10(marques[i1]))*ValueData[0].fYScale;
		else
			ty=py+(fMaxAY-marques[i1])*ValueData[0].fYScale;
		TracerLigne(g,px,ty,false);
		TracerLigne(g,px+pw,ty,true);
		// Stores the line height scaled to the 320-pixel preferred height. For example, ty 90 of
		// 180 gives 160.
		marquesY[i1]=(int) (ty/fSizeY*PREFY);
		TracerTexte(g,px+pw+4.0,ty+fFontH/2.0,marquesLib[i1]);
		}
	}

// tracé des courbes:
for (i1=0; i1<ValueData.length; i1++) {
	// Raw ("brutes") series draw in blue and comment series in translucent yellow.
	SelCouleur(g,i1+((ValueData[0].cCourbe!=C_COMMENTAIRE)?1:0));
	if (ValueData[i1].mes.getNom().endsWith("brutes"))
		g.setColor(Color.blue);
	if (ValueData[i1].cCourbe==C_COMMENTAIRE) {
	   g.setColor(new Color(255,255,0,127));
	   }
	bFirstPoint=true;
	// tyold starts at the baseline and is only updated by line and step curves.
	tyold=py0;
	if (ValueData[i1].cCourbe!=C_RIEN) {
	  for (j=jdeb,tx=px+fXStep/2.0; j<jfin; j++, tx+=fXStep) {
		TV=ValueData[i1].fVal[j];
		if (TV>-9990.0) {
			if (cAxeY==A_LOG)
				ty=py+(logmax-log10(TV))*ValueData[0].fYScale;
			else
				ty=py+(fMaxAY-TV)*ValueData[0].fYScale;
			}
		else {
			// Missing values either break the line or are plotted 3 units below the axis bottom.
			if (ValueData[i1].bNoValFloat)
				{bFirstPoint=true;
				continue;
				}
			ty=pymin+3.0;
			}
		// Bars rise from the baseline py0, clamped to the axis when clipping.
		if (ValueData[i1].cCourbe==C_BATON) {
						if (bClip) {
						if (ty<pymax) ty=pymax;
						if (ty>pymin) ty=pymin;
							}
					TracerLigne(g,tx,py0,false);
					TracerLigne(g,tx,ty,true);
					}
		else {
			if (ValueData[i1].cCourbe==C_COMMENTAIRE) {
				TV=ValueData[i1].fVal[j];
				if (TV>-9990.0) {
					TracerRectangle(g,tx-fXStep/2.0,pymax,tx+fXStep/2.0,pymin,true);}
				}
			else {
			    if (bFirstPoint) {
					bFirstPoint=false;
					if ((!bClip) || ((ty>=pymax) && (ty<=pymin))) TracerLigne(g,tx,ty,false);
					}
			    else {
					// With clipping, a segment is drawn unless both ends lie above pymax or both
					// lie below pymin.
					if ((!bClip) || (((tyold>=pymax) || (ty>=pymax)) && ((tyold<=pymin) || (ty<=pymin)))) {
				 		// A step holds the old level up to the slot boundary, goes vertically to
				 		// the new level, then goes on to the new point, each part clamped to the
				 		// axis.
				 		if (ValueData[i1].cCourbe==C_STEP) {
						double ttx=tx-fXStep/2.0;
				 if ((!bClip) || ((tyold>=pymax) && (tyold<=pymin))) TracerLigne(g,ttx,tyold,true);
							if (bClip && tyold<pymax) TracerLigne(g,ttx,pymax,false);
							if (bClip && tyold>pymin) TracerLigne(g,ttx,pymin,false);
							double tty=ty;
							if (bClip && ty<pymax) tty=pymax;
							if (bClip && ty>pymin) tty=pymin;
							TracerLigne(g,ttx,tty,true);
							if ((!bClip) || ((ty>=pymax) && (ty<=pymin)))  TracerLigne(g,tx,ty,true);
							}
				  		else {
								double ttx=tx;
								double tty=ty;
								if (bClip) {
									// Out-of-range ends are replaced by the crossing with the
									// limit through linear interpolation. For example, tyold 40,
									// ty 70, pymax 50 and a step of 10 cross at tx-6.67.
									if (tyold<pymax) {ttx=tx-fXStep*(pymax-ty)/(tyold-ty); TracerLigne(g,ttx,pymax,false);ttx=tx;
													  }
									if (tyold>pymin) {ttx=tx-fXStep*(pymin-ty)/(tyold-ty); TracerLigne(g,ttx,pymin,false);ttx=tx;
													  }
									if (ty<pymax) {ttx=tx-fXStep*(pymax-ty)/(tyold-ty); tty=pymax;	}
									if (ty>pymin) {ttx=tx-fXStep*(pymin-ty)/(tyold-ty); tty=pymin;	}
									}
								TracerLigne(g,ttx,tty,true);
								}
								}
					}
			tyold=ty;
				}
			}
		}
  	}
	// Markers are placed on valid points within the axis, even for C_RIEN series.
	if (ValueData[i1].bMarque) {
		tx=px+fXStep/2.0;
		for (j=jdeb; j<jfin; j++,tx+=fXStep) {
			TV=ValueData[i1].fVal[j];
			if (!(TV>-9990.0)) continue;
			if (cAxeY==A_LOG)
				ty=py+(logmax-log10(TV))*ValueData[0].fYScale;
			else
				ty=py+(fMaxAY-TV)*ValueData[0].fYScale;
			if (!((ty>=pymax) && (ty<=pymin))) continue;
			TracerSymbole(g,tx,ty,i1);
			}
		}
	}
return 0;
}
//---------------------------------------------------------------------

////////////////////
// Fonctions de base

//------------------------------------------------------------------------------
// sélection de la police de caractère à utiliser, en fonction de h
public int
SelFont(Graphics g,double h,boolean angle)
{
int i;
// Heights below 2.5 units give 10 point, below 4.0 give 11 point, otherwise 12 point. Width is the
// mean of 52 letters and height the font height, both converted to logical units.
bAngle=angle;
if (h<2.5) i=0; else
	if (h<4.0) i=1; else i=2;
g.setFont(hFont[i]);
fmCur=g.getFontMetrics(hFont[i]);
fFontW=fmCur.stringWidth("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")/(52.0*fScaleX);
fFontH=fmCur.getHeight()/fScaleY;
return 0;
}

//------------------------------------------------------------------------------
// sélection du type et de l'épaisseur de la plume pour les tracés au crayon
public int
SelLigne(Graphics g,int l,int w)
{
// Only records the style; TracerLigne reads the width and drawDotsOrLine reads the dash type.
nTypeLigne=l;
nEpaisseur=w;
return 0;
}

//------------------------------------------------------------------------------
// sélection de la couleur d'encre
public int
SelCouleur(Graphics g,int c)
{
// In rank mode, colours 1 to 4 shift down by one with 0 becoming 4 (blue); with exactly two
// series, 2 first becomes 3. For example, c=2 ends as 2.
if ((cLibX==L_RANG) && (c>0) && (c<5)) {
	if ((ValueData.length==2) && (c==2)) c++;
	c--;
	if (c==0) c=4;
	}
g.setColor(crColor[c]);
return 0;
}

//------------------------------------------------------------------------------
// calcul préventif de la largeur du texte s, si écrit avec la fonte actuelle
public double
CalculerLargeur(String s)
{
double w;
// Vertical text takes one font height per character.
if (bAngle) w=s.length()*fFontH;
else w=fmCur.stringWidth(s)/fScaleX;
return w;
}

//------------------------------------------------------------------------------
// tracé de ligne/saut, en coordonnées x et y
public int
TracerLigne(Graphics g,double x,double y,boolean p)
{
int utx,uty;
utx=(int)(x*fScaleX);
uty=(int)(y*fScaleY);
// A target in the same pixel as the pen is ignored; otherwise p=false only moves the pen, while
// p=true draws from the previous pixel position.
if ((utx==uOldX) && (uty==uOldY)) return 0;
if (p) {
	drawDotsOrLine(g,uOldX,uOldY,utx,uty);
	// Widths of 2 and more get a second stroke one pixel right for vertical lines, one pixel down
	// otherwise.
	if (nEpaisseur>1) {
		if (uOldX==utx)
			drawDotsOrLine(g,uOldX+1,uOldY,utx+1,uty);
		else drawDotsOrLine(g,uOldX,uOldY+1,utx,uty+1);
		}
	}
fOldX=x;
fOldY=y;
uOldX=utx;
uOldY=uty;
return 0;
}

// trait plein, ou pointillé pour les segments horizontaux/verticaux si nTypeLigne>0
private void drawDotsOrLine(Graphics g,int x1,int y1,int x2,int y2) {
	int i;
	if ((x1==x2) || (y1==y2)) {
		if (x1==x2) {
			// Dashed mode draws 2-pixel dashes every 6 pixels and then a final piece. For example,
			// 0 to 13 gives 0-2, 6-8 and 12-13. Only horizontal and vertical segments are dashed;
			// slanted ones stay solid.
			if (nTypeLigne>0) {
				if (y1>y2)
					{i=y1;
					y1=y2;
					y2=i;
					}
				for (i=y1; i<(y2-2); i+=6) g.drawLine(x1,i,x2,i+2);
				if (i<y2) g.drawLine(x1,i,x2,y2);
				}
			else g.drawLine(x1,y1,x2,y2);
			}
		else {
			if (nTypeLigne>0) {
				if (x1>x2)
					{i=x1;
					x1=x2;
					x2=i;
					}
				for (i=x1; i<(x2-2); i+=6) g.drawLine(i,y1,i+2,y2);
				if (i<x2) g.drawLine(i,y1,x2,y2);
				}
			else g.drawLine(x1,y1,x2,y2);
			}
		}
	else g.drawLine(x1,y1,x2,y2);
	}

//------------------------------------------------------------------------------
// tracé de texte en x et y
public int
TracerTexte(Graphics g,double x,double y,String s)
{
int tx,ty;
tx=(int)(x*fScaleX);
ty=(int)(y*fScaleY);
// Vertical text stacks the characters downward, starting far enough above y that the column ends
// near it.
if (bAngle) {
	tx=(int)(tx-(fFontW*fScaleX+fmCur.getDescent()));
	ty=(int)(ty-(fFontH*fScaleY*(s.length()-0.75)));
	for (int i=0; i<s.length(); i++) {
		g.drawString(s.substring(i,i+1),tx,ty);
		ty=(int)(ty+fFontH*fScaleY);
		}
	}
else {
	ty-=fmCur.getDescent();
	g.drawString(s,tx,ty);
	}
// Resets the pen so that the next line starts with a move rather than joining the text.
fOldX=-1.0;
fOldY=-1.0;
uOldX=-1;
uOldY=-1;
return 0;
}

//------------------------------------------------------------------------------
// tracé de symbole (rond, croix,...)
public int
TracerSymbole(Graphics g,double x,double y,int is)
{
int tx,ty;
String m;
// The index selects one of six marker characters, so it must be between 0 and 5. The character is
// centred on x and lowered by a quarter of the font height.
m="ox+*#=".substring(is,is+1);
tx=(int)((x-CalculerLargeur(m)/2.0)*fScaleX);
ty=(int)((y+fFontH/4.0)*fScaleY);
g.drawString(m,tx,ty);
fOldX=-1.0;
fOldY=-1.0;
uOldX=-1;
uOldY=-1;
return 0;
}

//------------------------------------------------------------------------------
// tracé de rectangle, en coordonnées x et y
public int
TracerRectangle(Graphics g,double x1,double y1,double x2,double y2,boolean bFill)
{
int tx1,ty1,tx2,ty2;
// The second corner is absolute; width and height are taken as differences in pixels.
tx1=(int)(x1*fScaleX);
ty1=(int)(y1*fScaleY);
tx2=(int)(x2*fScaleX);
ty2=(int)(y2*fScaleY);
if (bFill) g.fillRect(tx1,ty1,tx2-tx1,ty2-ty1);
else g.drawRect(tx1,ty1,tx2-tx1,ty2-ty1);
fOldX=-1.0;
fOldY=-1.0;
uOldX=-1;
uOldY=-1;
return 0;
}

/**
 * Null until the first SetRedraw(true).
 */
public Image
getImage()
{return im;}

// calcul de log10:
protected static double
log10(double x) {
	// Base-10 logarithm by change of base, used to place values on the log axis.
	return Math.log(x)/Math.log(10.0);
}

} // end GKit
