/*
 * Holds app-wide settings and shared state as static fields: the SQLite database name and version,
 * the schema of the registros table that DBHelper creates, the server endpoints built from one
 * host, fixed-size arrays and vectors, and mutable values such as the last coordinates and QR
 * data. Fields without final can be reassigned at run time by any class, and every reader sees the
 * latest write. The private constructor keeps the class from being instantiated.
 */
package ixvilor.movil.simpiojo;

import java.util.Vector;

public final class Constants {
	public static final String SYS_APP_NAME = "SIMPIOJO";
	public static final String SYS_CONTROLLER_NAME = "simpiojo";
	/**
	 * Concatenated at class load, so this evaluates to "db_SIMPIOJO".
	 */
	public static final String SQLITE_DB_NAME = "db_" + SYS_APP_NAME;
	/**
	 * If this is the version passed to DBHelper, raising it runs onUpgrade, which drops and
	 * recreates every table and loses their rows.
	 */
	public static final int SQLITE_DB_VERSION = 2;
	public static int numeroDeRegistros = 0;
	public static boolean registrosObligados = false;
	
	/**
	 * Half-widths of the search box in DBHelper.getNearlyPoints, which divides each by 111000.0,
	 * so 300 becomes about 0.0027 in the x and y units of the locations table.
	 */
	public static double distLat = 300;
	public static double distLon = 300;
	
	public final static Float MIN_ACCURACY = 16.0f;
	public static long mTimeInterval = 10 * 1000; // milliseconds
	/**
	 * -9999 lies outside the ranges of real latitude (±90) and longitude (±180), so it cannot be
	 * mistaken for a stored coordinate.
	 */
	public static double lastLatitud 	= -9999;
	public static double lastLongitud 	= -9999;
	public static double lastAccuracy 	= -9999;
	
	public static float QR_Lat 			= 0;
	public static float QR_Lon 			= 0;
	public static float QR_Superf 		= 0;
	public static String QR_Name 		= "";
	
	/**
	 * Positions of fields by index; no constant names index 2.
	 */
	public static final int qrIDPosition     = 0;
	public static final int qrNamePosition   = 1;
	public static final int qrLonPosition    = 3;
	public static final int qrLatPosition    = 4;
	public static final int qrSuperfPosition = 5;
	
	public static final double minSuperficie = 0.0001;
	public static final double maxSuperficie = 800;
	
	public static int valMaxInput = 10000;  
	public final static String GPSProv = "gps";
	
	public static final String HOST 			= "registro-server.example";
	
	/**
	 * Each URL joins HOST with a path under android.php/simpiojo, so changing HOST changes all
	 * four endpoints together.
	 */
	public static final String SYS_URL = "http://"+ HOST +"/android.php/simpiojo/guardaRegistro";
	public static final String SYS_URL_UF = "http://"+ HOST +"/android.php/simpiojo/uploadFile";
	public static final String SYS_URL_UPDTABLE = "http://"+ HOST +"/android.php/simpiojo/updateTable";
	public static final String SYS_URL_UPDTABLEUBIC = "http://"+ HOST +"/android.php/simpiojo/updateTableUbic";
	public static final int SYS_PARAM_DEFAULT_NUMBER = 10;
	/**
	 * 10 + 3 * 7 = 31 is the length of the three parallel arrays below, and their slots stay null
	 * until they are assigned.
	 */
	public static final int SYS_PARAM_NUMBER = SYS_PARAM_DEFAULT_NUMBER + 3 * 7;
	public static final String[] SYS_FIELDS = new String[SYS_PARAM_NUMBER];
	public static final String[] SYS_VALUES = new String[SYS_PARAM_NUMBER];
	public static final String[] SYS_TYPES = new String[SYS_PARAM_NUMBER];
	/**
	 * The references are final but the contents can change; Vector synchronizes each single call,
	 * not a sequence of calls.
	 */
	public static final Vector<String> vLat 	= new Vector<String>();
	public static final Vector<String> vLon 	= new Vector<String>();
	public static final Vector<String> vAcc 	= new Vector<String>();
	public static final Vector<String> vInd 	= new Vector<String>();
	public static final Vector<String> vDist 	= new Vector<String>();
	public static final Vector<String> vPlantas	= new Vector<String>();
	public static final Vector<String> vPiojos 	= new Vector<String>();
	
	/**
	 * Name of the main table, used by CreateQry and by DBHelper's insert, update, delete and
	 * status queries.
	 */
	public static final String table1           = "registros";
	/**
	 * Sets the length of DB_CATALOGOS here and in DBHelper; DBHelper's constructor assigns index
	 * 0, so with a value of 1 every slot gets a name.
	 */
	public static final int numeroDeCatalogos   = 1;
	public static int numeroDeLineas 			= 20;
	public static float valorReferencia 		= 23;
	
	public static int wbFontSize 				= 12;
	
	public static final String[] DB_CATALOGOS = new String[ numeroDeCatalogos ];	
	/**
	 * Schema of registros: an autoincrement id, a text clave that DBHelper.selectRecordFromClave
	 * searches, location and accuracy columns, a status integer that DBHelper filters and resets,
	 * pt_* text columns, and totals for up to three samplings. IF NOT EXISTS lets the statement
	 * run without error when the table is already there.
	 */
	public static final String CreateQry                               = 
			                                                      "CREATE TABLE IF NOT EXISTS " + 
			                                                      table1                        + 
			                                                      "(" +
			                                                      "id integer primary key autoincrement," +
			                                                      "clave text," +
			                                                      // Generales
                                                                 "imei text," +
                                                                 "fecha text," +
                                                                 "fechaHora text," +
                                                                 "longitud real," +
                                                                 "latitud real," +
			                                                      "accuracy real," +
			                                                      "distancia_qr real," +
                                                                 "updated text," +
			                                                      "status int," +
			                                                      // Relacionales
                                                                 "campo_id int," +
                                                                 "fenologia_id int," +
                                                                 
			                                                      						  "superficie_muestreada real," +
                                                                 "pt_ind text," +
                                                                 "pt_lon text," +
                                                                 "pt_lat text," +
			                                                      "pt_dist text," +
			                                                      "pt_acc text," +
                                                                 "pt_plantas text," +
                                                                 "pt_piojos text," + 
                                                                 "tot_plantas int," +
                                                                 "tot_piojos int," +
			                                                      "piojos_planta real," +
			                                                      "infestacion real," +
			                                                      
			                                                      "tot_muestreos int," + 
			                                                      "tot_plantasM1 int," +
			                                                      "tot_plantasM2 int," +
			                                                      "tot_plantasM3 int," +
			                                                      "tot_piojosM1 int," +
			                                                      "tot_piojosM2 int," +
			                                                      "tot_piojosM3 int" +
			                                                      
	                                                         ");" ;

	public static boolean isDebuggable                                 = false;	                                                     				                                                             
	
	/**
	 * When true, DBHelper creates the table named by cat_ubicaciones_name, and drops and recreates
	 * it on upgrade; getNearlyPoints and selectRecordFromUbicaciones read from it.
	 */
	public static boolean cat_ubicaciones		 		               = true;
	public static String  cat_ubicaciones_name                         = "catCampos";
	private Constants (){}                                             
}
