package saul.matriculas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.Serializable;

/*
Clase para manejar la base de datos de la aplicación. Creamos una base de datos con una única tabla Matriculas y sus columnas
valor y descripcion.

 */
public class BBDD extends SQLiteOpenHelper implements Serializable {

    // Constante con el nombre de la base de datos
    private static final String NOMBRE_BASEDATOS = "BBDDMISMATRICULAS";

    // Constante con la versión de la base de datos
    private static final int VERSION_BASEDATOS = 1;

    // Variable con el código de creación de la tabla matrículas.
    private static final String TABLA_MATRICULAS = "CREATE TABLE Matriculas\n" +
            "(\n" +
            "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "  valor character varying NOT NULL,\n" +
            "  descripcion character varying NOT NULL \n" +
            ");";

    //============================================================================
    // Creadora de la clase pasando como parámetro el contexto
    public BBDD(Context contexto) {
        // The helper opens or creates the "BBDDMISMATRICULAS" file with the default cursor
        // factory. Raising the version number makes onUpgrade run the next time the database is
        // opened.
        super(contexto, NOMBRE_BASEDATOS, null, VERSION_BASEDATOS);
    }

    //=============================================================================

    // Método para crear la base de datos
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Creamos la tabla
        sqLiteDatabase.execSQL(TABLA_MATRICULAS);
    }
    //===============================================================================


    // Método para actualizar la base de datos, necesarios cuando haya cambios en la tabla
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        // Borramos la tabla y la volvemos a crear.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Matriculas");

        // Crear base de datos de nuevo.
        onCreate(sqLiteDatabase);
    }

    //===============================================================================

    // Variable con la conexión a la base de datos
    SQLiteDatabase database;

    //===============================

    // Método para obtener las matrículas guardadas en la tabla.
    public Cursor obtenerMatriculas() {

        // Cargamos la base de datos creada en modo escritura.
        database = this.getWritableDatabase();

        // Callers that read this cursor by column index get valor at 0, descripcion at 1 and _id
        // at 2. Reordering the columns changes those indexes.
        String sql = "SELECT valor, descripcion, _id FROM Matriculas";

        // The database stays open here because the returned cursor still reads from it. The caller
        // owns the cursor and has to close it.
        Cursor cursor = database.rawQuery(sql, null);

        // Devolvemos el cursor rellenado
        return cursor;
    }

    //================================================================================

    // Método para insertar una fila en la tabla proporcionándole el valor y la descripción de la matrícula.
    public void insertarMatricula(String valor, String descripcion) {

        // Cargamos la base de datos creada en modo escritura.
        database = this.getWritableDatabase();

        // Comprobamos que la base de datos existe.
        if (database != null) {

            // Creamos una colección ContentValues para guardar los campos nuevos.
            ContentValues contentValues = new ContentValues();

            // Guardamos en el campo valor el valor indicado.
            contentValues.put("valor", valor);

            // Guardamos en el campo descripcion la descripcion indicada.
            contentValues.put("descripcion", descripcion);

            // Insertamos un registro con los valores.
            database.insert("Matriculas", null, contentValues);

            // Cerramos la base de datos
            database.close();
        }
    }

    //============================================================

    // Método para borrar todos los datos de la tabla
    public void eliminarDatos() {

        // Cargamos la base de datos creada en modo escritura.
        database = this.getWritableDatabase();

        // Comprobamos que la base de datos existe.
        if (database != null) {

            // Borramos todos los registros de la tabla
            database.delete("Matriculas", null, null);

            // Cerramos la base de datos
            database.close();
        }
    }

    //============================================================

    // Método para modificar una matrícula proporcionándole su id, el nuevo valor y la nueva descripción
    public void modificarMatricula(int id, String valor, String descripcion) {

        // Cargamos la base de datos creada en modo escritura.
        database = this.getWritableDatabase();

        // Comprobamos que la base de datos existe.
        if (database != null) {

            // Creamos una colección ContentValues para guardar los campos nuevos.
            ContentValues contentValues = new ContentValues();

            // Guardamos en el campo valor el nuevo valor.
            contentValues.put("valor", valor);

            // Guardamos en el campo descripcion la nueva descripción.
            contentValues.put("descripcion", descripcion);

            // Actualizamos los valores.
            database.update("Matriculas", contentValues, "_id = " + id, null);

            // Cerramos la base de datos
            database.close();
        }
    }


    //================================================================================
    // Método para eliminar un registro proporcionándole el valor y la descripcion

    public void eliminarMatricula(String valor, String descripcion) {

        // Cargamos la base de datos creada en modo escritura.
        database = this.getWritableDatabase();

        // Comprobamos que la base de datos existe.
        if (database != null) {

            // Borramos el registro con el valor y la descripcion parámetros indicados
            database.delete("Matriculas", "valor = ? AND descripcion = ?",
                    new String[]{String.valueOf(valor), String.valueOf(descripcion)});

            // Cerramos la base de datos
            database.close();
        }
    }
    //============================================================

    // Método para cerrar la conexión con la base de datos.
    public void cerrarConexion() {
        // This only works after one of the other methods has assigned database. It closes
        // whichever connection was opened last.
        database.close();
    }

}
