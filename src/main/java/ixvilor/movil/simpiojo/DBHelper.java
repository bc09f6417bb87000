/*
 * Manages the app's SQLite database through SQLiteOpenHelper. On create it builds the registros
 * table from Constants.CreateQry, one catalog table per DB_CATALOGOS name seeded with fixed rows,
 * and, when enabled, the locations table. On upgrade it drops all of them and builds them again.
 * The remaining methods open the writable database on each call and either build ContentValues
 * from name-value pairs for insert and update, or run raw SQL and hand the Cursor to the caller.
 * They catch exceptions, print them and return null, false, -1 or "-1" instead of throwing, so
 * callers must check for those.
 */
package ixvilor.movil.simpiojo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;

public class DBHelper extends SQLiteOpenHelper {
	Context context;
	/**
	 * Static, so all instances share it; each constructor call rewrites index 0 with the same name
	 * before onCreate or onUpgrade reads the array.
	 */
	static String[] DB_CATALOGOS = new String[ Constants.numeroDeCatalogos ];
	
	/**
	 * i and qry are instance fields that onCreate and onUpgrade reuse as loop index and SQL
	 * buffer, so each call overwrites them.
	 */
	int i = 0;
	String qry = "";
	/**
	 * Column that both getIDFechaCampo overloads match against the IDCampo argument.
	 */
	String fldId  = "campo_id";
	
	public DBHelper(Context context, String nombre, SQLiteDatabase.CursorFactory factory, int version) {
	    super(context, nombre, factory, version);
	    this.context = context; 
	    
	    /*Llenamos el arreglo con los nombres de los catalogos*/
	    i = 0;
	    // With numeroDeCatalogos equal to 1, this one assignment fills the whole array, and i ends
	    // at 1.
	    DB_CATALOGOS[ i ] 		= "catFenologias";		    i++;	    

	}
    
   /**
    * SQLiteOpenHelper calls this the first time the database is opened. The order matters:
    * fillTable inserts into catFenologias, which the loop above must already have created.
    */
   public void onCreate(SQLiteDatabase db) {

	   	qry = Constants.CreateQry;
	   	db.execSQL(qry);
	   
	    /*Creamos cada catalogo*/
       for( i = 0; i < DB_CATALOGOS.length; i++ )
       {
    	   qry = "CREATE TABLE IF NOT EXISTS " + DB_CATALOGOS[ i ] + "  (";
    	   qry += "id integer primary key," ;	
		   qry += "name text)" ;
		   db.execSQL(qry);
       }
       
       /* Creamos el catalogo de ubicaciones total */
	   if(Constants.cat_ubicaciones) {
		   qry = "CREATE TABLE IF NOT EXISTS " + Constants.cat_ubicaciones_name + " (id INTEGER PRIMARY KEY, name TEXT, status INT, y REAL, x REAL, superf REAL,  TEXT);";
		   db.execSQL(qry);
	   }
		
	   // Seeds six rows with ids 1 to 6. Because id is the primary key, running this on a filled
	   // table fails and fillTable returns false, so onUpgrade drops the catalog before seeding it
	   // again.
	   fillTable(db, "catFenologias");
   }

   /**
    * Ignores both version numbers. Every upgrade drops registros, the catalogs and the locations
    * table, then builds and seeds them again, so all stored rows are lost.
    */
   public void onUpgrade(SQLiteDatabase db, int versionAnte, int versionNue) {
	   qry = "drop table if exists " + Constants.table1 + ";";
	   db.execSQL(qry);
	   
	   /*Eliminamos las versiones anteriores de los catalogos*/
       for( i = 0; i < DB_CATALOGOS.length; i++ )
       {
    	   qry = "DROP TABLE IF EXISTS " + DB_CATALOGOS[ i ] + ";" ;
    	   db.execSQL(qry);
       }
       
       qry = Constants.CreateQry;
       db.execSQL(qry);

       /*Creamos cada catalogo*/
       for( i = 0; i < DB_CATALOGOS.length; i++ )
       {
    	   qry = "CREATE TABLE IF NOT EXISTS " + DB_CATALOGOS[ i ] + "  (";
    	   qry += "id integer primary key," ;	
		   qry += "name text)" ;
		   db.execSQL(qry);
       }
       
       
       /* Gestionamos el catalogo de ubicaciones total */
	   if(Constants.cat_ubicaciones) {
		   // The DROP runs before the CREATE, so the IF NOT EXISTS clause cannot keep the old
		   // table layout.
		   qry = "DROP TABLE IF EXISTS " + Constants.cat_ubicaciones_name + ";";
		   db.execSQL(qry);
			
		   qry = "CREATE TABLE IF NOT EXISTS " + Constants.cat_ubicaciones_name + " (id INTEGER PRIMARY KEY, name TEXT, status INT, y REAL, x REAL, superf REAL);";
		   db.execSQL(qry);
	   }
		
	   fillTable(db, "catFenologias");
   }

   /**
    * Each pair's name becomes a column and its value is stored as a string, which SQLite then
    * converts by column affinity. Returns the new row id, or -1 when the insert fails or any
    * exception is thrown, for example from a null name or value.
    */
   public long insertar(List<NameValuePair> params) {
      long c;
      try
      {
         SQLiteDatabase bd = getWritableDatabase();
         ContentValues rec = new ContentValues();
         for (int i = 0; i < params.size(); i++) {
        	rec.put(params.get(i).getName().toString(), params.get(i).getValue().toString());
         }
         c = bd.insert(Constants.table1, null, rec);
         
         bd.close();
      } catch (Exception e) {
    	  e.printStackTrace();
    	  c = -1;
      }
      return c;
   }

   public boolean modificar(int id, List<NameValuePair> params) {
      boolean c;
      try
      {
         SQLiteDatabase bd = getWritableDatabase();
         ContentValues rec = new ContentValues();
         for (int i = 0; i < params.size(); i++) {
        	rec.put(params.get(i).getName().toString(), params.get(i).getValue().toString());
         }
         // id is concatenated into the WHERE clause, and the method returns true only when exactly
         // one row changed.
         int resultado = bd.update(Constants.table1, rec, " id="
               + id, null);
         bd.close();
         c = (resultado == 1);
      } catch (Exception e) {
    	  e.printStackTrace();
    	  c = false;
      }
      return c;
   }
   
   public boolean regresarTodos( ) {
     boolean c;
     try
     {
        SQLiteDatabase bd = getWritableDatabase();
        // No WHERE clause, so every row in registros gets status 3.
        bd.execSQL("UPDATE " + Constants.table1 + " SET status = 3 ");
        c = true;
     } catch (Exception e) {
   	  	e.printStackTrace();
   	  	c = false;
     }
     return c;
   }
   
   //llenaCatalogos
   public boolean fillTable(SQLiteDatabase db, String t){
	   // t is compared case-insensitively. For any other table name, insQry ends right after
	   // VALUES, so execSQL throws SQLiteException and the method returns false.
	   boolean c = false;
	   try
		{
	      String insQry = "INSERT INTO " + t + " (id, name) VALUES ";
	      if(t.toUpperCase().compareTo("CATFENOLOGIAS") == 0){
	    	  insQry = "INSERT INTO " + t + " (id, name) VALUES ";
			  insQry += "(1,	'Brotación'),"+
					     "(2,	'Floración'),"+
					     "(3,	'Fructificación'),"+
					     "(4,	'Llenado de baya'),"+
					     "(5,	'Reposo'),"+
					     "(6,	'Cosecha');";
	      }
	      db.execSQL(insQry);
	      c = true;
	      
		}	catch (SQLiteException se) {
			se.printStackTrace();
			c = false;
		}
		return c;
   }
   
   /**
    * Returns false when no row matched the id, when more than one did, or on any exception.
    */
   public boolean eliminar(int id) {
      boolean c = true;
      try
      {
         SQLiteDatabase bd = getWritableDatabase();
         int resultado = bd.delete(Constants.table1, " id=" + id,
               null);
         bd.close();
         if (resultado != 1) {
        	 c = false;
         }
      } catch (Exception e) {
    	  e.printStackTrace();
    	  c = false;
      }
      return c;
   }
   
   //Selecciones
   public Cursor selectFromTabla(String t) {
	      // Sorts by the second selected column, name. The caller owns the returned cursor and
	      // must close it; the result is null if the query throws.
	      Cursor crs = null;

	      try
	      {
	         SQLiteDatabase bd = getWritableDatabase();
	         crs = bd.rawQuery("SELECT id, name from "+t + " order by 2",
	               null);

	      } catch (SQLiteException se) {
	    	  se.printStackTrace();
	      }

	      return crs;
   }
   
   public Cursor selectRecordFromUbicaciones(String id) {
	      Cursor crs = null;
	      try
	      {
	         SQLiteDatabase bd = getWritableDatabase();
	         // The id is bound as a parameter, and the columns come back in the order id, name, y,
	         // x, superf.
	         crs = bd.rawQuery("SELECT id, name, y, x, superf FROM " + Constants.cat_ubicaciones_name + " WHERE id = ?",
	               new String[] { id });

	      } catch (SQLiteException se) {
	    	  se.printStackTrace();
	      }

	      return crs;
   }
   
   public Cursor selectRecordFromClave(String key) {
	      Cursor crs = null;
	      String t = Constants.table1;

	      try
	      {
	         SQLiteDatabase bd = getWritableDatabase();
	         crs = bd.rawQuery("SELECT * FROM " + t + " WHERE clave = ?",
	               new String[] { key });

	      } catch (SQLiteException se) {
	    	  se.printStackTrace();
	      }

	      return crs;
   }
   
   public Cursor selectRecordFromID(String id) {
	      Cursor crs = null;
	      String t = Constants.table1;

	      try
	      {
	         SQLiteDatabase bd = getWritableDatabase();	      
	         
	         crs = bd.rawQuery("SELECT * FROM " + t + " WHERE id = ?",
	               new String[] { id });

	      } catch (SQLiteException se) {
	    	  se.printStackTrace();
	      }

	      return crs;
   }
   
   /**
    * Works like the one-argument form but on any table; the table name is concatenated while the
    * id is bound.
    */
   public Cursor selectRecordFromID(String table, String id) {
	      Cursor crs = null;

	      try
	      {
	         SQLiteDatabase bd = getWritableDatabase();	      
	         
	         crs = bd.rawQuery("SELECT * FROM " + table + " WHERE id = ?",
	               new String[] { id });

	      } catch (SQLiteException se) {
	    	  se.printStackTrace();
	      }

	      return crs;
   }
   
   
   public Cursor selectClavesPorStatus(int status) {
	      Cursor crs = null;
	      String t = Constants.table1;

	      try
	      {
	         SQLiteDatabase bd = getWritableDatabase(); 
	         // registros rows can hold status 3, written by regresarTodos, and getCountFromTable
	         // counts rows with status 1.
	         crs = bd.rawQuery("SELECT * FROM " + t + " WHERE status = " + status,
	               null);

	      } catch (SQLiteException se) {
	    	  se.printStackTrace();
	      }

	      return crs;
   }
   
   public Cursor getIDFechaCampo(String Fecha, String IDCampo ) {
	      Cursor crs = null;
	      String t = Constants.table1;
	      
	      try
	      {
	         SQLiteDatabase bd = getWritableDatabase();	      
	         
	         crs = bd.rawQuery("SELECT id from " + t + " WHERE fecha = ?"
	        		 			+ " AND " + fldId + " = ?",
	               new String[] { Fecha, IDCampo });

	      } catch (SQLiteException se) {
	    	  se.printStackTrace();
	      }

	      return crs;
  } 
   
  public Cursor getIDFechaCampo(String Fecha, String IDCampo , String Status) {
	      Cursor crs = null;
	      String t = Constants.table1;
	      
	      try
	      {
	         SQLiteDatabase bd = getWritableDatabase();	      
	         
	         // ORDER BY 1 DESC LIMIT 1 keeps only the highest matching id; with autoincrement ids,
	         // that is the most recently inserted match.
	         crs = bd.rawQuery("SELECT id from " + t + " WHERE fecha = ?"
	        		 			+ " AND " + fldId + " = ? AND status = ? ORDER BY 1 DESC LIMIT 1 " ,
	               new String[] { Fecha, IDCampo, Status });

	      } catch (SQLiteException se) {
	    	  se.printStackTrace();
	      }

	      return crs;
 } 
 
   /**
    * With LIMIT 1 the loop runs at most once. Returns "" when no row matches and "-1" when the
    * query throws, so callers can tell the two cases apart.
    */
   public String getIDPorValor(String Tabla, String Valor){
	   String ret = "";
	   try
	      {
	         SQLiteDatabase bd = getWritableDatabase();
	         
	         Cursor crs = bd.rawQuery("SELECT id from " + Tabla + " WHERE name = ? LIMIT 1 " ,
	            new String[] { Valor });
	         
	         if(crs.moveToFirst()){
				do{
					ret = crs.getString(0);
				}while(crs.moveToNext());
			}
			crs.close();

	      } catch (SQLiteException se) {
	    	  se.printStackTrace();
	    	  ret = "-1";
	      }
	   
	   return ret;
   }
   
   /**
    * Works like getIDPorValor in reverse, looking up name by id, with the same "" and "-1"
    * results.
    */
   public String getValorPorID(String Tabla, String ID){
	   String ret = "";
	   try
	      {
	         SQLiteDatabase bd = getWritableDatabase();
	         
	         Cursor crs = bd.rawQuery("SELECT name from " + Tabla + " WHERE id = ? LIMIT 1 " ,
	            new String[] { ID });
	         
	         if(crs.moveToFirst()){
				do{
					ret = crs.getString(0);
				}while(crs.moveToNext());
			}
			crs.close();

	      } catch (SQLiteException se) {
	    	  se.printStackTrace();
	    	  ret = "-1";
	      }
	   
	   return ret;
   }
   
   /**
    * Runs SQL that returns no rows; true only means execSQL did not throw.
    */
   public boolean execute( String qry )
   {
	   boolean c = false;
	   
	   try
	      {
	         SQLiteDatabase bd = getWritableDatabase();
	         
	         bd.execSQL(qry);
	         c = true;

	      } catch (SQLiteException se) {
	    	  se.printStackTrace();
	    	  c = false;
	      }
	   
	   return c;
   }
   
   public Cursor selectFromTable(String t) {
	      Cursor crs = null;

	      try
	      {
	         SQLiteDatabase bd = getWritableDatabase();
	         crs = bd.rawQuery("SELECT id, name from "+t + " order by 2",
	               null);

	      } catch (SQLiteException se) {
	    	  se.printStackTrace();
	      }

	      return crs;
}
   
   /**
    * WHERE 1 = 1 lets the optional filter begin with AND. With status true, only rows whose status
    * is 1 are counted, and the single result row holds the count in column 0.
    */
   public Cursor getCountFromTable(String t, boolean status){
	   Cursor crs = null;
	   String filter = "";
	   if (status) {
		   filter = " AND status = 1 ";
	   }

	      try
	      {
	         SQLiteDatabase bd = getWritableDatabase();
	         crs = bd.rawQuery("SELECT COUNT(1) FROM " + t + " WHERE 1 = 1 " + filter,
	               null);

	      } catch (SQLiteException se) {
	    	  se.printStackTrace();
	      }

	      return crs;
   }
   
   /**
    * Builds a rectangle, not a circle. With distLat and distLon of 300, each half-width is 300 /
    * 111000.0 ≈ 0.0027, so for a Lat of 20.0 the y range runs from about 19.9973 to 20.0027. x is
    * compared with Lon and y with Lat, and the numbers are written into the SQL as text.
    */
   public Cursor getNearlyPoints(Double Lat, Double Lon) {
	      Cursor crs = null;
	      Double distLat, distLon, grado;
	      
	      grado = 111000.0;
	      
	      distLat = (Constants.distLat / grado );
	      distLon = (Constants.distLon / grado );
	      
	      String table_ubic = Constants.cat_ubicaciones_name;

	      try
	      {
	         SQLiteDatabase bd = getWritableDatabase();	      
	         
	         String qry = "SELECT id, name, x, y FROM " + table_ubic 
	        		 + " WHERE x BETWEEN (" + Lon + " - " + distLon + " ) AND ("
	        		 					  + Lon + " + " + distLon + " )  AND y BETWEEN "
	        		 					  + "(" + Lat + " - " + distLat + " ) AND ("
	        		 					  + Lat + " + " + distLat + " ) ";
	         
	         crs = bd.rawQuery(qry,null);

	      } catch (SQLiteException se) {
	    	  se.printStackTrace();
	      }

	      return crs;
  }
   
   /**
    * A null or empty campos selects every column. filtro is appended after WHERE 1 = 1, so it must
    * be empty or begin with AND, as in " AND status = 1".
    */
   public Cursor SelectFromTabla( String tabla, String campos, String filtro ){
		String qry = "";
	    Cursor c = null;
	   		
	   	 
		if (campos == null || campos.compareTo("")==0) campos = "*";
		
		qry = "SELECT " + campos + " FROM " + tabla + " WHERE 1 = 1 " + filtro;
		
		try
		{	
			SQLiteDatabase db = getWritableDatabase();
			c = db.rawQuery(qry, null);	
	
		} catch (SQLiteException se) {
			  se.printStackTrace();
		}
		
		return c;
   }
   
   public Cursor getColumns( )
   {
	   Cursor c = null;
	   String qry = " PRAGMA table_info('" + Constants.table1 + "')";
	   
	   try
	   {
		   SQLiteDatabase db = getWritableDatabase();
		   c = db.rawQuery(qry, null);
	   }
	   catch(SQLiteException se)
	   {
		   se.printStackTrace();
	   }
		
	   return c;
   }
   
   public Cursor getCursorFromQuery( String qry )
   {
	   Cursor c = null;
	   
	   try
	   {
		   SQLiteDatabase db = getWritableDatabase();
		   c = db.rawQuery(qry, null);
	   }
	   catch(SQLiteException se)
	   {
		   se.printStackTrace();
	   }
		
	   return c;
   }
   
   public Cursor getCursorCatalogo( String tbl )
   {
	   Cursor c = null;
	   
	   // name is aliased as Nombre, so readers of this cursor must use that column name.
	   String qry = "SELECT id, name as Nombre FROM " + tbl;
	   
	   try
	   {
		   SQLiteDatabase db = getWritableDatabase();
		   c = db.rawQuery(qry, null);
	   }
	   catch(SQLiteException se)
	   {
		   se.printStackTrace();
	   }
		
	   return c;
   }
   
   /**
    * maxmin is placed directly before (fecha), so it must be an aggregate such as MAX or MIN. An
    * aggregate over an empty table still returns one row, holding null, so s is then null.
    */
   public String getDateLimit( String maxmin )
   {
	   String s = null;
	   
	   String qry = "SELECT " + maxmin + "(fecha) as Fecha FROM " + Constants.table1;
	   
	   try
	   {
		   SQLiteDatabase db = getWritableDatabase();
		   Cursor c = db.rawQuery(qry, null);
		   
		   
		   if(c.moveToFirst())
		     {
			   s = c.getString( 0 );
		     } 
		   else
		   {
			   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			   String mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
	           s = sdf.format(mydate);
		   }
		   c.close();
	   }
	   catch(SQLiteException se)
	   {
		   se.printStackTrace();
	   }
		
	   return s;
   }
}
