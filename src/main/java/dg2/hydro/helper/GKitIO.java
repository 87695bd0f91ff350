package dg2.hydro.helper;

/**
 * The graph panel as HyAppletJour creates it: every method it calls is GKit's own.
 */
public class GKitIO extends GKit {
}
