/*
 * Keeps the app's local SQLite store: it declares column names and CREATE statements for thirteen
 * tables, builds them in onCreate, and drops and rebuilds all of them whenever the schema version
 * changes. Each table has an insert method that copies a bean into ContentValues. Its readers map
 * cursor columns back into beans by position, so the column order in each CREATE string is a
 * contract with those readers. Itinerary and ticket rows also carry small 0/1 flags that later
 * calls select on: an itinerary is marked before it is read back, and ticket rows are marked
 * before registrarRuc writes RUC and razSoc into them. Agency coordinates can be turned into
 * kilometre distances from a map point with the haversine helper at the end.
 */
package com.welmero.tcs.help;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welmero.tcs.model.AgenciaBean;
import com.welmero.tcs.model.CiudadBean;
import com.welmero.tcs.model.DestinosBean;
import com.welmero.tcs.model.DistritoBean;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.LocalidadBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.MaestrosBean;
import com.welmero.tcs.model.NacionalidadBean;
import com.welmero.tcs.model.PaisBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.model.PromocionBean;
import com.welmero.tcs.model.SessionBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Kept only so getLocalidades can hand it to each LocalidadBean it builds; the other readers
     * create their beans without it.
     */
    private Context context;
    /**
     * Passed to SQLiteOpenHelper. When a device holds a database file with a lower number, the
     * framework calls onUpgrade, which drops and recreates every table here. Raising this value
     * therefore wipes all locally stored rows, including sessions and tickets. A file with a
     * higher number than this makes the framework's default downgrade handling throw.
     */
    private static final int DATABASE_VERSION = 19;
    /**
     * Name of the database file the helper opens or creates in the app's private database
     * directory. Changing it starts a fresh, empty file rather than carrying the old rows over.
     */
    private static final String DATABASE_NAME = "CruzDelSur";
    /**
     * Table names are reused by the CREATE strings, by onUpgrade's DROP statements and by every
     * query. A rename must stay consistent across all three; a table under its old name would no
     * longer be dropped or read.
     */
    private static final String TABLA_DESTINO = "destino";
    private static final String TABLA_AGENCIA = "agencia";
    private static final String TABLA_ITINERARIO = "itinerario";
    private static final String TABLA_PROMO = "promo";
    private static final String TABLA_MAESTRO = "maestro";
    private static final String TABLA_COMPRA = "compra";
    private static final String TABLA_NACIONALIDAD = "nacionalidad";
    private static final String TABLA_CIUDAD = "ciudad";
    private static final String TABLA_DISTRITO = "distrito";
    private static final String TABLA_PAIS = "pais";
    private static final String TABLA_PASAJE = "pasaje";
    private static final String TABLA_LOG = "log";
    private static final String TABLA_SESSION = "session";
    /*Tabla Destino Columnas*/
    private static final String KEY_DESC_DESTINO = "descDestino";
    /**
     * Destination code. getAllDestinos filters on its prefix, and getLocalidades treats its first
     * three characters as a localidad code to join against agencies.
     */
    private static final String KEY_COD_DESTINO = "codDestino";
    /*Tabla Agencia Columnas*/
    private static final String KEY_ID = "ID";
    private static final String KEY_COD_AGENCIA = "codAgencia";
    /**
     * Join target in getLocalidades and filter in getAllAgenciaLocalidad. It is compared for
     * equality with the first three characters of a destination code.
     */
    private static final String KEY_COD_LOCALIDAD = "codLocalidad";
    private static final String KEY_DSC_LOCALIDAD = "dscLocalida";
    private static final String KEY_DSC_NOMBRE = "nomAgencia";
    private static final String KEY_DSC_DIRECCION = "dirAgencia";
    private static final String KEY_COD_EMBARQUE = "embAgencia";
    private static final String KEY_COD_TIPO = "tipAgencia";
    private static final String KEY_DSC_TELEFONO = "telfAgencia";
    private static final String KEY_DSC_HORARIO = "horAgencia";
    private static final String KEY_DSC_TARJETA = "trjAgencia";
    private static final String KEY_DSC_VENTA = "vntAgencia";
    /**
     * Latitude and longitude are stored as TEXT. getAllAgencia lets SQLite convert them through
     * getDouble, while getAgenciaDefault parses them with Double.parseDouble, which throws on
     * empty or non-numeric text.
     */
    private static final String KEY_DSC_LATITUD = "latAgencia";
    private static final String KEY_DSC_LONGITUD = "lngAgencia";
    /**
     * getAgenciaDefault picks the first row whose value here is the text '1'; rows with any other
     * value, including NULL, are never chosen there.
     */
    private static final String KEY_FLAG_DEFAULT = "flagDefault";
    /*Tabla Itinerario Columnas*/
    private static final String KEY_DSC_AGENCIA_SALIDA = "p_embarque";
    private static final String kEY_DSC_FECHA_SALIDA = "p_fech_prog";
    private static final String KEY_DSC_HORA_SALIDA = "p_hor_prog";
    private static final String KEY_DSC_DIREC_SALIDA = "p_dir_sal";
    private static final String KEY_DSC_TELEFONO_SALIDA = "p_tel_sal";
    private static final String KEY_DSC_AGENCIA_EMBARQUE = "p_aemb";
    private static final String kEY_DSC_FECHA_EMBARQUE = "p_femb";
    private static final String KEY_DSC_HORA_EMBARQUE = "p_hemb";
    private static final String KEY_DSC_DIREC_EMBARQUE = "p_dir_emb";
    private static final String KEY_DSC_TELEFONO_EMBARQUE = "p_tel_emb";
    private static final String KEY_DSC_DURACION = "p_duracion";
    private static final String KEY_DSC_AGENCIA_LLEGADA = "p_alleg";
    private static final String kEY_DSC_FECHA_LLEGADA = "p_flleg";
    private static final String KEY_DSC_HORA_LLEGADA = "p_hlleg";
    private static final String KEY_DSC_DIREC_LLEGADA = "p_dir_lleg";
    private static final String KEY_DSC_TELEFONO_LLEGADA = "p_tel_lleg";
    private static final String KEY_DSC_SERVICIO = "p_desc_serv";
    private static final String KEY_COD_RUTA = "p_ruta";
    private static final String KEY_COD_RUTA_ALT = "p_ruta_alt";
    private static final String KEY_DSC_RUTA = "p_des_ruta";
    private static final String KEY_COD_SERVICIO = "p_cod_serv";
    private static final String KEY_NUM_SERVICIO = "p_num_serv";
    private static final String KEY_COD_BUS = "p_cod_bus";
    private static final String KEY_OCASION = "p_ocasion";
    private static final String KEY_INSUPERABLE = "p_insuperable";
    private static final String KEY_REGULAR = "p_regular";
    private static final String KEY_VIP = "p_vip";
    private static final String KEY_TIPO_ITINERARIO = "p_tipo_itinerario_ida";
    private static final String KEY_MENU = "p_menu";
    private static final String KEY_DSC_RUTA_ALT = "p_dsc_ruta_alt";
    /**
     * Selection flag for itineraries: RegistrarItinerario writes 0, Seleccionar_Itinerario sets 1
     * and Deselecionar_Itinerario resets it to 0. getItinerario and getItinerariosEscogidos read
     * only rows equal to 1. The column is declared INTEGER, so the string values written are
     * stored as numbers and compare equal to the literal 1.
     */
    private static final String KEY_ESTADO = "estado";
    private static final String KEY_ORIGEN = "origen";
    private static final String KEY_DESTINO = "destino";
    private static final String KEY_AGENCIA_EMBARQUE2 = "AGENCIA_EMBARQUE2";
    private static final String KEY_FECHA_EMBARQUE2 = "KEY_FECHA_EMBARQUE2";
    private static final String KEY_HORA_EMBARQUE2 = "HORA_EMBARQUE2";
    private static final String KEY_DIRECCION_EMBARQUE2 = "DIRECCION_EMBARQUE2";
    private static final String KEY_TELEFONO_EMBARQUE2 = "TELEFONO_EMBARQUE2";
    private static final String KEY_AGENCIA_LLEGADA1 = "AGENCIA_LLEGADA1";
    private static final String KEY_FECHA_LLEGADA1 = "FECHA_LLEGADA1";
    private static final String KEY_HORA_LLEGADA1 = "HORA_LLEGADA1";
    private static final String KEY_DIRECCION_LLEGADA1 = "DIRECCION_LLEGADA1";
    private static final String KEY_TELEFONO_LLEGADA1 = "TELEFONO_LLEGADA1";
    private static final String KEY_CODAGE_AGEEMB1 = "CODAGE_AGEEMB1";
    private static final String KEY_CODAGE_AGEEMB2 = "CODAGE_AGEEMB2";
    private static final String KEY_CODAGE_AGEDES1 = "CODAGE_AGEDES1";
    private static final String KEY_CODAGE_AGEDES2 = "CODAGE_AGEDES2";
    private static final String KEY_CODLOC_AGEEMB1 = "CODLOC_AGEEMB1";
    private static final String KEY_CODLOC_AGEEMB2 = "CODLOC_AGEEMB2";
    private static final String KEY_CODLOC_AGEDES1 = "CODLOC_AGEDES1";
    private static final String KEY_CODLOC_AGEDES2 = "CODLOC_AGEDES2";
    private static final String KEY_ESCALAS = "ESCALAS";
    private static final String KEY_CODAGE_AGEEMB_SELEC = "CODAGE_AGEEMB_SELEC";
    private static final String KEY_CODAGE_AGEDES_SELEC = "CODAGE_AGEDES_SELEC";
    /*Tabla Promo Columnas*/
    private static final String KEY_DSC_COD_RUTA = "dscCodRuta";
    private static final String KEY_DSC_COD_ORIGEN = "dscCodOrigen";
    private static final String KEY_DSC_ORIGEN = "dscOrigen";
    private static final String KEY_DSC_COD_DESTINO = "dscCodDestino";
    private static final String KEY_DSC_DESTINO = "dscDestino";
    private static final String KEY_DSC_SOL = "dscSol";
    private static final String KEY_DSC_DOLAR = "dscDolar";
    /*Tabla Maestro Columnas*/
    private static final String KEY_COD_MAESTRO = "codMaestro";
    private static final String KEY_DSC_MAESTRO = "dscMaestro";
    private static final String kEY_TIPO_MAESTRO = "tipoMaestro";
    /*Tabla Compra Columnas*/
    private static final String KEY_COMPRA_COD_RUTA = "cod_ruta";
    private static final String KEY_COMPRA_DSC_RUTA = "desc_ruta";
    private static final String KEY_COMPRA_TIPO_SERV = "tipo_servicio";
    private static final String KEY_COMPRA_DSC_TIPO_SERV = "desc_tipo_serv";
    private static final String KEY_COMPRA_FECH_PROG = "fecha_programacion";
    private static final String KEY_COMPRA_HORA_PROG = "hora_programacion";
    private static final String KEY_COMPRA_HORA_EMB = "hora_embarque";
    private static final String KEY_COMPRA_NUM_SERV = "numero_servicio";
    private static final String KEY_COMPRA_PISO = "piso";
    private static final String KEY_COMPRA_NIVEL = "nivel";
    private static final String KEY_COMPRA_ASIENTO = "asiento";
    private static final String KEY_COMPRA_TARIFA = "tarifa";
    private static final String KEY_COMPRA_NOMBRE = "nombre";
    private static final String KEY_COMPRA_PATERNO = "paterno";
    private static final String KEY_COMPRA_MATERNO = "materno";
    private static final String KEY_COMPRA_FECHA = "fecha_nacimiento";
    private static final String KEY_COMPRA_EDAD = "edad";
    private static final String KEY_COMPRA_NACIONALIDAD = "nacionalidad";
    private static final String KEY_COMPRA_LOCALIDAD = "localidad";
    private static final String KEY_COMPRA_DISTRITO = "distrito";
    private static final String KEY_COMPRA_IDENTIDAD = "identidad";
    private static final String KEY_COMPRA_NUM_IDENTIDAD = "numero_identidad";
    private static final String KEY_COMPRA_TELEFONO = "telefono";
    private static final String KEY_COMPRA_EMAIL = "email";
    private static final String KEY_COMPRA_COD_ORIGEN = "cod_orige";
    private static final String KEY_COMPRA_DSC_ORIGEN = "origen";
    private static final String KEY_COMPRA_COD_DESTINO = "cod_destino";
    private static final String KEY_COMPRA_DSC_DESTINO = "destino";
    private static final String KEY_COMPRA_AGEN_EMBARQUE = "agencia_embarque";
    private static final String KEY_COMPRA_AGEN_SALIDA = "agencia_salida";
    private static final String KEY_COMPRA_DIREC_SALIDA = "direccion_salida";
    private static final String KEY_COMPRA_FECH_EMBARQUE = "fecha_embarque";
    private static final String KEY_COMPRA_AGE_LLEGADA = "agencia_llegada";
    private static final String KEY_COMPRA_FECH_LLEGADA = "fecha_llegada";
    private static final String KEY_COMPRA_RUTA_INT = "rutaint";
    private static final String KEY_COMPRA_ZONA = "zona";
    private static final String KEY_COMPRA_COD_RUTA_ALT = "cod_ruta_alt";
    private static final String KEY_COMPRA_COD_BUS = "cod_bus";
    /*Tabla Nacionalidad Columnas*/
    private static final String KEY_COD_NACIONALIDAD = "codNacionalidad";
    private static final String KEY_DSC_NACIONALIDAD = "dscNacionalidad";
    /*Tabla Ciudad Columnas*/
    private static final String KEY_COD_CIUDAD = "codCiudad";
    private static final String KEY_DSC_CIUDAD = "dscCiudad";
    /*Tabla Distrito Columnas*/
    private static final String KEY_COD_DISTRITO = "codDistrito";
    private static final String KEY_DSC_DISTRITO = "dscDistrito";
    /*Tabla Pais Columnas*/
    private static final String KEY_COD_PAIS = "codPais";
    private static final String KEY_DSC_PAIS = "dscPais";
    /*Tabla Pasaje Columnas*/
    private static final String KEY_PASAJE_ID_SESSION = "idSesion";
    private static final String KEY_PASAJE_COD_RUTA = "codRuta";
    private static final String KEY_PASAJE_DESC_RUTA = "descRuta";
    private static final String KEY_PASAJE_COD_RUTA_ALTERNA = "codRutaAlt";
    private static final String KEY_PASAJE_COD_SERV = "codServ";
    private static final String KEY_PASAJE_SERVICIO = "servicio";
    private static final String KEY_PASAJE_NUM_SERV = "numserv";
    private static final String KEY_PASAJE_FECH_VIAJ = "fechViaj";
    private static final String KEY_PASAJE_FECH_PROG_ITI = "fechProgIti";
    private static final String KEY_PASAJE_HORA_VIAJ_ITI = "HorViajIti";
    private static final String KEY_PASAJE_INTERNACIONAL = "internacional";
    private static final String KEY_PASAJE_FECH_PROG = "fechprog";
    private static final String KEY_PASAJE_HOR_VIAJ = "HorViaj";
    private static final String KEY_PASAJE_DESC_RUTA_ALT = "desRutaAlt";
    private static final String KEY_PASAJE_FECH_SALIDA = "fechSalida";
    private static final String KEY_PASAJE_HOR_SALIDA = "horSalida";
    private static final String KEY_PASAJE_ESCALAS = "escalas";
    private static final String KEY_PASAJE_DIR_SAL = "dirsal";
    private static final String KEY_PASAJE_TEL_SAL = "telSal";
    private static final String KEY_PASAJE_AGE_EMB = "ageEmb";
    private static final String KEY_PASAJE_HOR_EMB = "HorEmb";
    private static final String KEY_PASAJE_FECH_EMB = "FechEmb";
    private static final String KEY_PASAJE_DIR_EMB = "dirEmb";
    private static final String KEY_PASAJE_TEL_EMB = "telEmb";
    private static final String KEY_PASAJE_AGE_LLEG = "agelleg";
    private static final String KEY_PASAJE_FCH_LLEG = "fchLleg";
    private static final String KEY_PASAJE_HORA_LLEG = "hraLleg";
    private static final String KEY_PASAJE_DIR_LLEG = "dirLleg";
    private static final String KEY_PASAJE_TEL_LLEG = "telLleg";
    private static final String KEY_PASAJE_DURACION = "duracion";
    private static final String KEY_PASAJE_AGE_SAL = "ageSal";
    private static final String KEY_PASAJE_MENU = "menu";
    private static final String KEY_PASAJE_NIVEL = "nivel";
    private static final String KEY_PASAJE_PISO = "piso";
    private static final String KEY_PASAJE_ZONA = "zona";
    private static final String KEY_PASAJE_SEL = "sel";
    private static final String KEY_PASAJE_ASIENTO = "asiento";
    private static final String KEY_PASAJE_IMPORTE = "importe";
    private static final String KEY_PASAJE_IMPORTE_DOL = "importe_dol";
    private static final String KEY_PASAJE_TIPO_TARIFA = "tipoTarifa";
    private static final String KEY_PASAJE_DESCUENTO = "descuento";
    private static final String KEY_PASAJE_DESCUENTO_DOL = "descuentodol";
    private static final String KEY_PASAJE_IMPORTE_VAL = "importeVal";
    private static final String KEY_PASAJE_IMPORTE_VAL_DOL = "importeValDol";
    private static final String KEY_PASAJE_TASA_CAMB = "tasaCamb";
    private static final String KEY_PASAJE_ESTADO = "estado";
    private static final String KEY_PASAJE_EMBARQUE = "embarque";
    private static final String KEY_PASAJE_AGE_EMBARQUE = "age_embarque";
    private static final String KEY_PASAJE_DESC_EMBARQUE = "desc_embarque";
    private static final String KEY_PASAJE_DESC_AGEEMBARQUE = "desc_ageembarque";
    private static final String KEY_PASAJE_DESEMBARQUE = "desembarque";
    private static final String KEY_PASAJE_AGE_DESEMBARQUE = "age_desembarque";
    private static final String KEY_PASAJE_DESC_DESEMBARQUE = "desc_desembarque";
    private static final String KEY_PASAJE_DESC_AGEDESEMBARQUE = "desc_agedesembarque";
    private static final String KEY_PASAJE_BINTER = "bInter";
    private static final String KEY_PASAJE_T_DOCUMENTO = "tdocumento";
    private static final String KEY_PASAJE_DOCUMENTO = "documento";
    private static final String KEY_PASAJE_APE_PAT = "apePat";
    private static final String KEY_PASAJE_APE_MAT = "apeMat";
    private static final String KEY_PASAJE_NOMBRES = "nombres";
    private static final String KEY_PASAJE_FECHA_NAC = "fechaNac";
    private static final String KEY_PASAJE_EDAD = "edad";
    private static final String KEY_PASAJE_NACIONALIDAD = "nacionalidad";
    private static final String KEY_PASAJE_NACIONALIDAD_ID = "nacionalidadId";
    private static final String KEY_PASAJE_CIUDAD = "ciudad";
    private static final String KEY_PASAJE_CIUDAD_ID = "ciudadId";
    private static final String KEY_PASAJE_DISTRITO = "distrito";
    private static final String KEY_PASAJE_DISTRITO_ID = "distritoId";
    private static final String KEY_PASAJE_TELEFONO = "telefono";
    private static final String KEY_PASAJE_EMAIL = "email";
    private static final String KEY_PASAJE_DESAYUNO = "desayuno";
    private static final String KEY_PASAJE_ALMUERZO = "almuerzo";
    private static final String KEY_PASAJE_REFRIGERIO = "refrigerio";
    private static final String KEY_PASAJE_CENA = "cena";
    private static final String KEY_PASAJE_BEBIDA = "bebida";
    private static final String KEY_PASAJE_CAD_MENU = "cadMenu";
    private static final String KEY_PASAJE_PAIS = "pais";
    private static final String KEY_PASAJE_COD_PAIS = "codPais";
    private static final String KEY_PASAJE_SEXO = "sexo";
    private static final String KEY_PASAJE_PROFESION = "profesion";
    /**
     * Purchase start time, stored as text in the day-month-year hours:minutes:seconds pattern that
     * RegistrarPasaje writes and getAllPasaje parses back. The two patterns must stay identical or
     * every read of this column fails to parse.
     */
    private static final String KEY_PASAJE_TIEMPO_INICIO = "inicioTiempo";
    private static final String KEY_PASAJE_COD_BUS = "codbus";
    private static final String KEY_PASAJE_RUC = "ruc";
    private static final String KEY_PASAJE_RAZSOC = "razSoc";
    /**
     * Marks ticket rows for the RUC/razSoc update: setRUC writes 1, unset_RUC writes 0,
     * registrarRuc fills rows equal to 1, and limpiarRUC empties rows equal to 0. RegistrarPasaje
     * does not write this column, so a new row holds NULL and neither update touches it until one
     * of the two setters runs.
     */
    private static final String KEY_PASAJE_ESTADO_RUC = "estadoRuc";
    /*Tabla Log Columnas*/
    private static final String KEY_LOG_SESSION = "session";
    private static final String KEY_LOG_FECHA = "fecha";
    private static final String KEY_LOG_CORREO = "correo";
    private static final String KEY_LOG_ACTIVITY = "activity";
    private static final String KEY_LOG_TIEMPO_INICIO = "tiempoInicio";
    private static final String KEY_LOG_TIEMPO_FIN = "tiempofin";
    private static final String KEY_LOG_TIEMPO_TOTAL = "tiempototal";
    private static final String KEY_LOG_AGENTE_NAV = "agenteNav";
    private static final String KEY_LOG_IDIOMA_NAV = "idiomaNav";
    private static final String KEY_LOG_IP = "ip";
    private static final String KEY_LOG_PAIS = "pais";
    /*Tabla Session Columnas*/
    private static final String KEY_SES_TIPO = "tipo";
    /**
     * Match key for updateTokenIdVisa, which rewrites the token on every row carrying this codigo.
     */
    private static final String KEY_SES_CODIGO = "codigo";
    private static final String KEY_SES_DESCRIPCION = "descripcion";
    private static final String KEY_SES_PASS = "pass";
    private static final String KEY_SES_FNAME = "nombre";
    private static final String KEY_SES_LNAME = "apellido";
    private static final String KEY_SES_TOKENIDVISA = "tokenIdVisa";

    //Crear tablas
    private static final String CREATE_TABLA_DESTINO = "CREATE TABLE " + TABLA_DESTINO + "("
            + KEY_DESC_DESTINO + " TEXT," + KEY_COD_DESTINO + " TEXT)";

    /**
     * Column order here fixes the cursor indexes used by getAllAgenciaLocalidad: ID at 0 through
     * longitude at 13, with flagDefault last at 14. Inserting a column anywhere but the end shifts
     * those indexes and misassigns fields silently.
     */
    private static final String CREATE_TABLA_AGENCIA = "CREATE TABLE " + TABLA_AGENCIA + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_COD_AGENCIA + " TEXT,"
            + KEY_COD_LOCALIDAD + " TEXT,"
            + KEY_DSC_LOCALIDAD + " TEXT,"
            + KEY_DSC_NOMBRE + " TEXT,"
            + KEY_DSC_DIRECCION + " TEXT,"
            + KEY_COD_EMBARQUE + " TEXT,"
            + KEY_COD_TIPO + " TEXT,"
            + KEY_DSC_TELEFONO + " TEXT,"
            + KEY_DSC_HORARIO + " TEXT,"
            + KEY_DSC_TARJETA + " TEXT,"
            + KEY_DSC_VENTA + " TEXT,"
            + KEY_DSC_LATITUD + " TEXT,"
            + KEY_DSC_LONGITUD + " TEXT,"
            + KEY_FLAG_DEFAULT + " TEXT )";

    /**
     * Fifty-five columns, from ID at 0 to CODAGE_AGEDES_SELEC at 54. getItinerario,
     * getAllItinerarios and getItinerariosEscogidos all read them by these positions, so any
     * reordering needs matching changes in all three. Only estado is declared INTEGER; the other
     * data columns are TEXT.
     */
    private static final String CREATE_TABLA_ITINERARIO = "CREATE TABLE " + TABLA_ITINERARIO + "( "
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_DSC_AGENCIA_SALIDA + " TEXT,"
            + kEY_DSC_FECHA_SALIDA + " TEXT,"
            + KEY_DSC_HORA_SALIDA + " TEXT,"
            + KEY_DSC_DIREC_SALIDA + " TEXT,"
            + KEY_DSC_TELEFONO_SALIDA + " TEXT,"
            + KEY_DSC_AGENCIA_EMBARQUE + " TEXT,"
            + kEY_DSC_FECHA_EMBARQUE + " TEXT,"
            + KEY_DSC_HORA_EMBARQUE + " TEXT,"
            + KEY_DSC_DIREC_EMBARQUE + " TEXT,"
            + KEY_DSC_TELEFONO_EMBARQUE + " TEXT,"
            + KEY_DSC_DURACION + " TEXT,"
            + KEY_DSC_AGENCIA_LLEGADA + " TEXT,"
            + kEY_DSC_FECHA_LLEGADA + " TEXT,"
            + KEY_DSC_HORA_LLEGADA + " TEXT,"
            + KEY_DSC_DIREC_LLEGADA + " TEXT,"
            + KEY_DSC_TELEFONO_LLEGADA + " TEXT,"
            + KEY_DSC_SERVICIO + " TEXT,"
            + KEY_COD_RUTA + " TEXT,"
            + KEY_COD_RUTA_ALT + " TEXT,"
            + KEY_DSC_RUTA + " TEXT,"
            + KEY_COD_SERVICIO + " TEXT,"
            + KEY_NUM_SERVICIO + " TEXT,"
            + KEY_COD_BUS + " TEXT,"
            + KEY_OCASION + " TEXT,"
            + KEY_INSUPERABLE + " TEXT,"
            + KEY_REGULAR + " TEXT,"
            + KEY_VIP + " TEXT,"
            + KEY_TIPO_ITINERARIO + " TEXT,"
            + KEY_MENU + " TEXT,"
            + KEY_DSC_RUTA_ALT + " TEXT,"
            + KEY_ESTADO + " INTEGER,"
            + KEY_ORIGEN + " TEXT,"
            + KEY_DESTINO + " TEXT, "
            + KEY_AGENCIA_EMBARQUE2 + " TEXT, "
            + KEY_FECHA_EMBARQUE2 + " TEXT, "
            + KEY_HORA_EMBARQUE2 + " TEXT, "
            + KEY_DIRECCION_EMBARQUE2 + " TEXT, "
            + KEY_TELEFONO_EMBARQUE2 + " TEXT, "
            + KEY_AGENCIA_LLEGADA1 + " TEXT, "
            + KEY_FECHA_LLEGADA1 + " TEXT, "
            + KEY_HORA_LLEGADA1 + " TEXT, "
            + KEY_DIRECCION_LLEGADA1 + " TEXT, "
            + KEY_TELEFONO_LLEGADA1 + " TEXT, "
            + KEY_CODAGE_AGEEMB1 + " TEXT, "
            + KEY_CODAGE_AGEEMB2 + " TEXT, "
            + KEY_CODAGE_AGEDES1 + " TEXT, "
            + KEY_CODAGE_AGEDES2 + " TEXT, "
            + KEY_CODLOC_AGEEMB1 + " TEXT, "
            + KEY_CODLOC_AGEEMB2 + " TEXT, "
            + KEY_CODLOC_AGEDES1 + " TEXT, "
            + KEY_CODLOC_AGEDES2 + " TEXT, "
            + KEY_ESCALAS + " TEXT, "
            + KEY_CODAGE_AGEEMB_SELEC + " TEXT, "
            + KEY_CODAGE_AGEDES_SELEC + " TEXT )";

    /**
     * Read by getAllPromos as ID at 0 followed by the seven promotion fields at 1 to 7, in this
     * order.
     */
    private static final String CREATE_TABLA_PROMO = "CREATE TABLE " + TABLA_PROMO + "( "
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_DSC_COD_RUTA + " TEXT,"
            + KEY_DSC_COD_ORIGEN + " TEXT,"
            + KEY_DSC_ORIGEN + " TEXT,"
            + KEY_DSC_COD_DESTINO + " TEXT,"
            + KEY_DSC_DESTINO + " TEXT,"
            + KEY_DSC_SOL + " TEXT,"
            + KEY_DSC_DOLAR + " TEXT )";

    /**
     * Four columns; the maestro readers skip ID at 0 and read code, description and type at 1, 2
     * and 3.
     */
    private static final String CREATE_TABLA_MAESTRO = "CREATE TABLE " + TABLA_MAESTRO + "( "
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_COD_MAESTRO + " TEXT,"
            + KEY_DSC_MAESTRO + " TEXT,"
            + kEY_TIPO_MAESTRO + " TEXT )";

    private static final String CREATE_TABLA_COMPRA = "CREATE TABLE " + TABLA_COMPRA + "( "
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_COMPRA_COD_RUTA + " TEXT,"
            + KEY_COMPRA_DSC_RUTA + " TEXT,"
            + KEY_COMPRA_TIPO_SERV + " TEXT,"
            + KEY_COMPRA_DSC_TIPO_SERV + " TEXT,"
            + KEY_COMPRA_FECH_PROG + " TEXT,"
            + KEY_COMPRA_HORA_PROG + " TEXT,"
            + KEY_COMPRA_HORA_EMB + " TEXT,"
            + KEY_COMPRA_NUM_SERV + " TEXT,"
            + KEY_COMPRA_PISO + " TEXT,"
            + KEY_COMPRA_NIVEL + " TEXT,"
            + KEY_COMPRA_ASIENTO + " TEXT,"
            + KEY_COMPRA_TARIFA + " TEXT,"
            + KEY_COMPRA_NOMBRE + " TEXT,"
            + KEY_COMPRA_PATERNO + " TEXT,"
            + KEY_COMPRA_MATERNO + " TEXT,"
            + KEY_COMPRA_FECHA + " TEXT,"
            + KEY_COMPRA_EDAD + " TEXT,"
            + KEY_COMPRA_NACIONALIDAD + " TEXT,"
            + KEY_COMPRA_LOCALIDAD + " TEXT,"
            + KEY_COMPRA_DISTRITO + " TEXT,"
            + KEY_COMPRA_IDENTIDAD + " TEXT,"
            + KEY_COMPRA_NUM_IDENTIDAD + " TEXT,"
            + KEY_COMPRA_TELEFONO + " TEXT,"
            + KEY_COMPRA_EMAIL + " TEXT,"
            + KEY_COMPRA_COD_ORIGEN + " TEXT,"
            + KEY_COMPRA_DSC_ORIGEN + " TEXT,"
            + KEY_COMPRA_COD_DESTINO + " TEXT,"
            + KEY_COMPRA_DSC_DESTINO + " TEXT,"
            + KEY_COMPRA_AGEN_EMBARQUE + " TEXT,"
            + KEY_COMPRA_AGEN_SALIDA + " TEXT,"
            + KEY_COMPRA_DIREC_SALIDA + " TEXT,"
            + KEY_COMPRA_FECH_EMBARQUE + " TEXT,"
            + KEY_COMPRA_AGE_LLEGADA + " TEXT,"
            + KEY_COMPRA_FECH_LLEGADA + " TEXT,"
            + KEY_COMPRA_RUTA_INT + " TEXT,"
            + KEY_COMPRA_ZONA + " TEXT,"
            + KEY_COMPRA_COD_RUTA_ALT + " TEXT,"
            + KEY_COMPRA_COD_BUS + " TEXT )";

    /**
     * The nacionalidad, ciudad, distrito and pais tables hold only a code and a description, with
     * no key and no uniqueness. Loading the same list twice without deleting it first duplicates
     * every row.
     */
    private static final String CREATE_TABLA_NACIONALIDAD = "CREATE TABLE " + TABLA_NACIONALIDAD + "("
            + KEY_COD_NACIONALIDAD + " TEXT,"
            + KEY_DSC_NACIONALIDAD + " TEXT)";

    private static final String CREATE_TABLA_CIUDAD = "CREATE TABLE " + TABLA_CIUDAD + "("
            + KEY_COD_CIUDAD + " TEXT,"
            + KEY_DSC_CIUDAD + " TEXT)";

    private static final String CREATE_TABLA_DISTRITO = "CREATE TABLE " + TABLA_DISTRITO + "("
            + KEY_COD_DISTRITO + " TEXT,"
            + KEY_DSC_DISTRITO + " TEXT)";

    private static final String CREATE_TABLA_PAIS = "CREATE TABLE " + TABLA_PAIS + "("
            + KEY_COD_PAIS + " TEXT,"
            + KEY_DSC_PAIS + " TEXT)";

    /**
     * Eighty-six columns, from ID at 0 to estadoRuc at 85. getAllPasaje reads them by these
     * positions, with inicioTiempo at 82 parsed as a date. New columns belong at the end and need
     * a matching read there.
     */
    private static final String CREATE_TABLA_PASAJE = "CREATE TABLE " + TABLA_PASAJE + "( "
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_PASAJE_ID_SESSION + " TEXT,"
            + KEY_PASAJE_COD_RUTA + " TEXT,"
            + KEY_PASAJE_DESC_RUTA + " TEXT,"
            + KEY_PASAJE_COD_RUTA_ALTERNA + " TEXT,"
            + KEY_PASAJE_COD_SERV + " TEXT,"
            + KEY_PASAJE_SERVICIO + " TEXT,"
            + KEY_PASAJE_NUM_SERV + " TEXT,"
            + KEY_PASAJE_FECH_VIAJ + " TEXT,"
            + KEY_PASAJE_FECH_PROG_ITI + " TEXT,"
            + KEY_PASAJE_HORA_VIAJ_ITI + " TEXT,"
            + KEY_PASAJE_INTERNACIONAL + " TEXT,"
            + KEY_PASAJE_FECH_PROG + " TEXT,"
            + KEY_PASAJE_HOR_VIAJ + " TEXT,"
            + KEY_PASAJE_DESC_RUTA_ALT + " TEXT,"
            + KEY_PASAJE_FECH_SALIDA + " TEXT,"
            + KEY_PASAJE_HOR_SALIDA + " TEXT,"
            + KEY_PASAJE_ESCALAS + " TEXT,"
            + KEY_PASAJE_DIR_SAL + " TEXT,"
            + KEY_PASAJE_TEL_SAL + " TEXT,"
            + KEY_PASAJE_AGE_EMB + " TEXT,"
            + KEY_PASAJE_HOR_EMB + " TEXT,"
            + KEY_PASAJE_FECH_EMB + " TEXT,"
            + KEY_PASAJE_DIR_EMB + " TEXT,"
            + KEY_PASAJE_TEL_EMB + " TEXT,"
            + KEY_PASAJE_AGE_LLEG + " TEXT,"
            + KEY_PASAJE_FCH_LLEG + " TEXT,"
            + KEY_PASAJE_HORA_LLEG + " TEXT,"
            + KEY_PASAJE_DIR_LLEG + " TEXT,"
            + KEY_PASAJE_TEL_LLEG + " TEXT,"
            + KEY_PASAJE_DURACION + " TEXT,"
            + KEY_PASAJE_AGE_SAL + " TEXT,"
            + KEY_PASAJE_MENU + " TEXT,"
            + KEY_PASAJE_NIVEL + " TEXT,"
            + KEY_PASAJE_PISO + " TEXT,"
            + KEY_PASAJE_ZONA + " TEXT,"
            + KEY_PASAJE_SEL + " TEXT,"
            + KEY_PASAJE_ASIENTO + " TEXT,"
            + KEY_PASAJE_IMPORTE + " TEXT,"
            + KEY_PASAJE_IMPORTE_DOL + " TEXT,"
            + KEY_PASAJE_TIPO_TARIFA + " TEXT,"
            + KEY_PASAJE_DESCUENTO + " TEXT,"
            + KEY_PASAJE_DESCUENTO_DOL + " TEXT,"
            + KEY_PASAJE_IMPORTE_VAL + " TEXT,"
            + KEY_PASAJE_IMPORTE_VAL_DOL + " TEXT,"
            + KEY_PASAJE_TASA_CAMB + " TEXT,"
            + KEY_PASAJE_ESTADO + " TEXT,"
            + KEY_PASAJE_EMBARQUE + " TEXT,"
            + KEY_PASAJE_AGE_EMBARQUE + " TEXT,"
            + KEY_PASAJE_DESC_EMBARQUE + " TEXT,"
            + KEY_PASAJE_DESC_AGEEMBARQUE + " TEXT,"
            + KEY_PASAJE_DESEMBARQUE + " TEXT,"
            + KEY_PASAJE_AGE_DESEMBARQUE + " TEXT,"
            + KEY_PASAJE_DESC_DESEMBARQUE + " TEXT,"
            + KEY_PASAJE_DESC_AGEDESEMBARQUE + " TEXT,"
            + KEY_PASAJE_BINTER + " TEXT,"
            + KEY_PASAJE_T_DOCUMENTO + " TEXT,"
            + KEY_PASAJE_DOCUMENTO + " TEXT,"
            + KEY_PASAJE_APE_PAT + " TEXT,"
            + KEY_PASAJE_APE_MAT + " TEXT,"
            + KEY_PASAJE_NOMBRES + " TEXT,"
            + KEY_PASAJE_FECHA_NAC + " TEXT,"
            + KEY_PASAJE_EDAD + " TEXT,"
            + KEY_PASAJE_NACIONALIDAD + " TEXT,"
            + KEY_PASAJE_NACIONALIDAD_ID + " TEXT,"
            + KEY_PASAJE_CIUDAD + " TEXT,"
            + KEY_PASAJE_CIUDAD_ID + " TEXT,"
            + KEY_PASAJE_DISTRITO + " TEXT,"
            + KEY_PASAJE_DISTRITO_ID + " TEXT,"
            + KEY_PASAJE_TELEFONO + " TEXT,"
            + KEY_PASAJE_EMAIL + " TEXT,"
            + KEY_PASAJE_DESAYUNO + " TEXT,"
            + KEY_PASAJE_ALMUERZO + " TEXT,"
            + KEY_PASAJE_REFRIGERIO + " TEXT,"
            + KEY_PASAJE_CENA + " TEXT,"
            + KEY_PASAJE_BEBIDA + " TEXT,"
            + KEY_PASAJE_CAD_MENU + " TEXT,"
            + KEY_PASAJE_PAIS + " TEXT,"
            + KEY_PASAJE_COD_PAIS + " TEXT,"
            + KEY_PASAJE_SEXO + " TEXT,"
            + KEY_PASAJE_PROFESION + " TEXT, "
            + KEY_PASAJE_COD_BUS + " TEXT, "
            + KEY_PASAJE_TIEMPO_INICIO + " TEXT, "
            + KEY_PASAJE_RUC + " TEXT, "
            + KEY_PASAJE_RAZSOC + " TEXT, "
            + KEY_PASAJE_ESTADO_RUC + " INTEGER )";

    /**
     * No ID column; getAllLog reads the eleven columns by position, 0 to 10, in this order.
     */
    private static final String CREATE_TABLA_LOG = "CREATE TABLE " + TABLA_LOG + "("
            + KEY_LOG_SESSION + " TEXT,"
            + KEY_LOG_FECHA + " TEXT,"
            + KEY_LOG_CORREO + " TEXT,"
            + KEY_LOG_ACTIVITY + " TEXT,"
            + KEY_LOG_TIEMPO_INICIO + " TEXT,"
            + KEY_LOG_TIEMPO_FIN + " TEXT,"
            + KEY_LOG_TIEMPO_TOTAL + " TEXT,"
            + KEY_LOG_AGENTE_NAV + " TEXT,"
            + KEY_LOG_IDIOMA_NAV + " TEXT,"
            + KEY_LOG_IP + " TEXT,"
            + KEY_LOG_PAIS + " TEXT )";

    /**
     * Seven TEXT columns read by getSessionTipo at positions 0 to 6. Rows have no key, so
     * registering a session again adds another row instead of replacing the old one.
     */
    private static final String CREATE_TABLA_SESSION  = "CREATE TABLE " + TABLA_SESSION + "("
            + KEY_SES_TIPO + " TEXT,"
            + KEY_SES_CODIGO + " TEXT,"
            + KEY_SES_DESCRIPCION + " TEXT,"
            + KEY_SES_PASS + " TEXT,"
            + KEY_SES_FNAME + " TEXT,"
            + KEY_SES_LNAME + " TEXT,"
            + KEY_SES_TOKENIDVISA + " TEXT)";

    /**
     * The superclass constructor only records name and version. The file is opened, and onCreate
     * or onUpgrade runs, on the first getWritableDatabase call made by one of the methods below.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }


    /**
     * Runs once, when no database file exists yet, inside the framework's own transaction. No
     * table references another, so the order of these statements carries no constraint.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLA_DESTINO);
        db.execSQL(CREATE_TABLA_AGENCIA);
        db.execSQL(CREATE_TABLA_ITINERARIO);
        db.execSQL(CREATE_TABLA_PROMO);
        db.execSQL(CREATE_TABLA_MAESTRO);
        db.execSQL(CREATE_TABLA_COMPRA);
        db.execSQL(CREATE_TABLA_NACIONALIDAD);
        db.execSQL(CREATE_TABLA_CIUDAD);
        db.execSQL(CREATE_TABLA_DISTRITO);
        db.execSQL(CREATE_TABLA_PAIS);
        db.execSQL(CREATE_TABLA_PASAJE);
        db.execSQL(CREATE_TABLA_LOG);
        db.execSQL(CREATE_TABLA_SESSION);

    }

    /**
     * Ignores both version numbers: any upgrade drops all thirteen tables, discarding every cached
     * list, ticket, log and session row, and then rebuilds the current schema. IF EXISTS keeps a
     * drop from failing when a table was never created in the older file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_DESTINO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_AGENCIA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_ITINERARIO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_PROMO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_MAESTRO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_COMPRA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_NACIONALIDAD);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_CIUDAD);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_DISTRITO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_PAIS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_PASAJE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_LOG);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_SESSION + "");

        // Rebuilding through onCreate keeps an upgraded database's schema identical to a fresh
        // install.
        onCreate(db);

    }


    /*TABLA ITINERARIO-------------------------------------------------------------------------------------------*/
    public long RegistrarItinerario(ItinerarioBean itinerario) {
        // Copies every itinerary field from the bean into one new row. It returns the row id from
        // insert, or -1 when SQLite rejects the insert. The row always starts unselected, whatever
        // estado the bean holds.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_DSC_AGENCIA_SALIDA, itinerario.getDscAgenciaSalida());
        values.put(kEY_DSC_FECHA_SALIDA, itinerario.getDscFechaSalida());
        values.put(KEY_DSC_HORA_SALIDA, itinerario.getDscHoraSalida());
        values.put(KEY_DSC_DIREC_SALIDA, itinerario.getDscDireccSalida());
        values.put(KEY_DSC_TELEFONO_SALIDA, itinerario.getDscTelefonoSalida());
        values.put(KEY_DSC_AGENCIA_EMBARQUE, itinerario.getDscAgenciaEmbarque());
        values.put(kEY_DSC_FECHA_EMBARQUE, itinerario.getDscFechaEmbarque());
        values.put(KEY_DSC_HORA_EMBARQUE, itinerario.getDscHoraEmbarque());
        values.put(KEY_DSC_DIREC_EMBARQUE, itinerario.getDscDireccEmbarque());
        values.put(KEY_DSC_TELEFONO_EMBARQUE, itinerario.getDscTelefonoEmbarque());
        values.put(KEY_DSC_DURACION, itinerario.getDscDuracion());
        values.put(KEY_DSC_AGENCIA_LLEGADA, itinerario.getDscAgenciaLlegada());
        values.put(kEY_DSC_FECHA_LLEGADA, itinerario.getDscFechaLlegada());
        values.put(KEY_DSC_HORA_LLEGADA, itinerario.getDscHoraLlegada());
        values.put(KEY_DSC_DIREC_LLEGADA, itinerario.getDscDireccLlegada());
        values.put(KEY_DSC_TELEFONO_LLEGADA, itinerario.getDscTelefonoLlegada());
        values.put(KEY_DSC_SERVICIO, itinerario.getDscServicio());
        values.put(KEY_COD_RUTA, itinerario.getCodRuta());
        values.put(KEY_COD_RUTA_ALT, itinerario.getCodRutaAlterna());
        values.put(KEY_DSC_RUTA, itinerario.getDscRuta());
        values.put(KEY_COD_SERVICIO, itinerario.getCodServicio());
        values.put(KEY_NUM_SERVICIO, itinerario.getNumServicio());
        values.put(KEY_COD_BUS, itinerario.getCodBus());
        values.put(KEY_OCASION, itinerario.getOcasion());
        values.put(KEY_INSUPERABLE, itinerario.getInsuperable());
        values.put(KEY_REGULAR, itinerario.getRegular());
        values.put(KEY_VIP, itinerario.getVip());
        values.put(KEY_TIPO_ITINERARIO, itinerario.getTipoItinerario());
        values.put(KEY_MENU, itinerario.getMenu());
        values.put(KEY_DSC_RUTA_ALT, itinerario.getDscRutaAlterna());
        // The string '0' is stored as integer 0 because the column is declared INTEGER, and that
        // integer is what the '= 1' filters compare against.
        values.put(KEY_ESTADO, "0");
        values.put(KEY_ORIGEN, itinerario.getDscOrigen());
        values.put(KEY_DESTINO, itinerario.getDscDestino());
        values.put(KEY_AGENCIA_EMBARQUE2, itinerario.getDscAgenciaEmbarque2());
        values.put(KEY_FECHA_EMBARQUE2, itinerario.getDscFechaEmbarque2());
        values.put(KEY_HORA_EMBARQUE2, itinerario.getDscHoraEmbarque2());
        values.put(KEY_DIRECCION_EMBARQUE2, itinerario.getDscDireccEmbarque2());
        values.put(KEY_TELEFONO_EMBARQUE2, itinerario.getDscTelefonoEmbarque2());
        values.put(KEY_AGENCIA_LLEGADA1, itinerario.getDscAgenciaLlegada2());
        values.put(KEY_FECHA_LLEGADA1, itinerario.getDscFechaLlegada2());
        values.put(KEY_HORA_LLEGADA1, itinerario.getDscHoraLlegada2());
        values.put(KEY_DIRECCION_LLEGADA1, itinerario.getDscDireccLlegada2());
        values.put(KEY_TELEFONO_LLEGADA1, itinerario.getDscTelefonoLlegada2());
        values.put(KEY_CODAGE_AGEEMB1, itinerario.getCODAGE_AGEEMB1());
        values.put(KEY_CODAGE_AGEEMB2, itinerario.getCODAGE_AGEEMB2());
        values.put(KEY_CODAGE_AGEDES1, itinerario.getCODAGE_AGEDES1());
        values.put(KEY_CODAGE_AGEDES2, itinerario.getCODAGE_AGEDES2());
        values.put(KEY_CODLOC_AGEEMB1, itinerario.getCODLOC_AGEEMB1());
        values.put(KEY_CODLOC_AGEEMB2, itinerario.getCODLOC_AGEEMB2());
        values.put(KEY_CODLOC_AGEDES1, itinerario.getCODLOC_AGEDES1());
        values.put(KEY_CODLOC_AGEDES2, itinerario.getCODLOC_AGEDES2());
        values.put(KEY_ESCALAS, itinerario.getESCALAS());
        values.put(KEY_CODAGE_AGEEMB_SELEC, itinerario.getCODAGE_AGEEMB_SELEC());
        values.put(KEY_CODAGE_AGEDES_SELEC, itinerario.getCODAGE_AGEDES_SELEC());

        // Nothing is closed here, so the cached database stays open for the next call.
        return db.insert(TABLA_ITINERARIO, null, values);
    }

    /**
     * Marks one itinerary as chosen by setting estado to 1. Other rows keep their flags, so
     * several itineraries can be chosen at once, and getItinerariosEscogidos then returns them
     * together. An ID that matches no row changes nothing.
     */
    public void Seleccionar_Itinerario(String ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ESTADO, "1");
        db.update(TABLA_ITINERARIO, values, KEY_ID + " = ?", new String[]{String.valueOf(ID)});
    }

    /**
     * Reverses Seleccionar_Itinerario for one row. Nothing here clears other rows, so a caller
     * that wants a single choice must deselect the previous row itself.
     */
    public void Deselecionar_Itinerario(String ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ESTADO, "0");
        db.update(TABLA_ITINERARIO, values, KEY_ID + " = ?", new String[]{String.valueOf(ID)});
    }

    /**
     * Returns the first chosen itinerary (estado = 1) with all 55 columns copied, or null when
     * none is chosen, so callers must check for null. If several rows are chosen, only the first
     * row the query returns is used.
     */
    public ItinerarioBean getItinerario() {
        SQLiteDatabase db = this.getWritableDatabase();
        ItinerarioBean itineario = null;
        String selectQuery = "SELECT  * FROM " + TABLA_ITINERARIO + " WHERE " + KEY_ESTADO + " = 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // A fresh cursor sits before the first row, so one moveToNext lands on the first match;
        // the method never advances further.
        if (cursor.moveToNext()) {
            itineario = new ItinerarioBean();
            // ID is an INTEGER column read as text, so the bean gets its decimal string, the same
            // form Seleccionar_Itinerario and Deselecionar_Itinerario take back.
            itineario.setID(cursor.getString(0));
            itineario.setDscAgenciaSalida(cursor.getString(1));
            itineario.setDscFechaSalida(cursor.getString(2));
            itineario.setDscHoraSalida(cursor.getString(3));
            itineario.setDscDireccSalida(cursor.getString(4));
            itineario.setDscTelefonoSalida(cursor.getString(5));
            itineario.setDscAgenciaEmbarque(cursor.getString(6));
            itineario.setDscFechaEmbarque(cursor.getString(7));
            itineario.setDscHoraEmbarque(cursor.getString(8));
            itineario.setDscDireccEmbarque(cursor.getString(9));
            itineario.setDscTelefonoEmbarque(cursor.getString(10));
            itineario.setDscDuracion(cursor.getString(11));
            itineario.setDscAgenciaLlegada(cursor.getString(12));
            itineario.setDscFechaLlegada(cursor.getString(13));
            itineario.setDscHoraLlegada(cursor.getString(14));
            itineario.setDscDireccLlegada(cursor.getString(15));
            itineario.setDscTelefonoLlegada(cursor.getString(16));
            itineario.setDscServicio(cursor.getString(17));
            itineario.setCodRuta(cursor.getString(18));
            itineario.setCodRutaAlterna(cursor.getString(19));
            itineario.setDscRuta(cursor.getString(20));
            itineario.setCodServicio(cursor.getString(21));
            itineario.setNumServicio(cursor.getString(22));
            itineario.setCodBus(cursor.getString(23));
            // These six columns are TEXT but read with getInt, so SQLite converts the stored text:
            // '1' reads as 1.
            itineario.setOcasion(cursor.getInt(24));
            itineario.setInsuperable(cursor.getInt(25));
            itineario.setRegular(cursor.getInt(26));
            itineario.setVip(cursor.getInt(27));
            itineario.setTipoItinerario(cursor.getInt(28));
            itineario.setMenu(cursor.getInt(29));
            itineario.setDscRutaAlterna(cursor.getString(30));
            itineario.setEstado(cursor.getInt(31));
            itineario.setDscOrigen(cursor.getString(32));
            itineario.setDscDestino(cursor.getString(33));
            itineario.setDscAgenciaEmbarque2(cursor.getString(34));
            itineario.setDscFechaEmbarque2(cursor.getString(35));
            itineario.setDscHoraEmbarque2(cursor.getString(36));
            itineario.setDscDireccEmbarque2(cursor.getString(37));
            itineario.setDscTelefonoEmbarque2(cursor.getString(38));
            itineario.setDscAgenciaLlegada2(cursor.getString(39));
            itineario.setDscFechaLlegada2(cursor.getString(40));
            itineario.setDscHoraLlegada2(cursor.getString(41));
            itineario.setDscDireccLlegada2(cursor.getString(42));
            itineario.setDscTelefonoLlegada2(cursor.getString(43));
            itineario.setCODAGE_AGEEMB1(cursor.getString(44));
            itineario.setCODAGE_AGEEMB2(cursor.getString(45));
            itineario.setCODAGE_AGEDES1(cursor.getString(46));
            itineario.setCODAGE_AGEDES2(cursor.getString(47));
            itineario.setCODLOC_AGEEMB1(cursor.getString(48));
            itineario.setCODLOC_AGEEMB2(cursor.getString(49));
            itineario.setCODLOC_AGEDES1(cursor.getString(50));
            itineario.setCODLOC_AGEDES2(cursor.getString(51));
            itineario.setESCALAS(cursor.getString(52));
            itineario.setCODAGE_AGEEMB_SELEC(cursor.getString(53));
            itineario.setCODAGE_AGEDES_SELEC(cursor.getString(54));
        }
        // Only the cursor is closed; the database stays open.
        cursor.close();
        return itineario;

    }

    /**
     * Returns every stored itinerary regardless of its estado flag, in whatever order the
     * unordered query yields. It returns an empty list when the table is empty.
     */
    public List<ItinerarioBean> getAllItinerarios() {
        List<ItinerarioBean> listaItnerario = new ArrayList<ItinerarioBean>();
        String selectQuery = "SELECT  * FROM " + TABLA_ITINERARIO;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty result, so the do-while body never runs and the
        // list stays empty.
        if (cursor.moveToFirst()) {
            do {
                ItinerarioBean itineario = new ItinerarioBean();
                itineario.setID(cursor.getString(0));
                itineario.setDscAgenciaSalida(cursor.getString(1));
                itineario.setDscFechaSalida(cursor.getString(2));
                itineario.setDscHoraSalida(cursor.getString(3));
                itineario.setDscDireccSalida(cursor.getString(4));
                itineario.setDscTelefonoSalida(cursor.getString(5));
                itineario.setDscAgenciaEmbarque(cursor.getString(6));
                itineario.setDscFechaEmbarque(cursor.getString(7));
                itineario.setDscHoraEmbarque(cursor.getString(8));
                itineario.setDscDireccEmbarque(cursor.getString(9));
                itineario.setDscTelefonoEmbarque(cursor.getString(10));
                itineario.setDscDuracion(cursor.getString(11));
                itineario.setDscAgenciaLlegada(cursor.getString(12));
                itineario.setDscFechaLlegada(cursor.getString(13));
                itineario.setDscHoraLlegada(cursor.getString(14));
                itineario.setDscDireccLlegada(cursor.getString(15));
                itineario.setDscTelefonoLlegada(cursor.getString(16));
                itineario.setDscServicio(cursor.getString(17));
                itineario.setCodRuta(cursor.getString(18));
                itineario.setCodRutaAlterna(cursor.getString(19));
                itineario.setDscRuta(cursor.getString(20));
                itineario.setCodServicio(cursor.getString(21));
                itineario.setNumServicio(cursor.getString(22));
                itineario.setCodBus(cursor.getString(23));
                itineario.setOcasion(cursor.getInt(24));
                itineario.setInsuperable(cursor.getInt(25));
                itineario.setRegular(cursor.getInt(26));
                itineario.setVip(cursor.getInt(27));
                itineario.setTipoItinerario(cursor.getInt(28));
                itineario.setMenu(cursor.getInt(29));
                itineario.setDscRutaAlterna(cursor.getString(30));
                itineario.setEstado(cursor.getInt(31));
                itineario.setDscOrigen(cursor.getString(32));
                itineario.setDscDestino(cursor.getString(33));
                itineario.setDscAgenciaEmbarque2(cursor.getString(34));
                itineario.setDscFechaEmbarque2(cursor.getString(35));
                itineario.setDscHoraEmbarque2(cursor.getString(36));
                itineario.setDscDireccEmbarque2(cursor.getString(37));
                itineario.setDscTelefonoEmbarque2(cursor.getString(38));
                itineario.setDscAgenciaLlegada2(cursor.getString(39));
                itineario.setDscFechaLlegada2(cursor.getString(40));
                itineario.setDscHoraLlegada2(cursor.getString(41));
                itineario.setDscDireccLlegada2(cursor.getString(42));
                itineario.setDscTelefonoLlegada2(cursor.getString(43));
                itineario.setCODAGE_AGEEMB1(cursor.getString(44));
                itineario.setCODAGE_AGEEMB2(cursor.getString(45));
                itineario.setCODAGE_AGEDES1(cursor.getString(46));
                itineario.setCODAGE_AGEDES2(cursor.getString(47));
                itineario.setCODLOC_AGEEMB1(cursor.getString(48));
                itineario.setCODLOC_AGEEMB2(cursor.getString(49));
                itineario.setCODLOC_AGEDES1(cursor.getString(50));
                itineario.setCODLOC_AGEDES2(cursor.getString(51));
                itineario.setESCALAS(cursor.getString(52));
                itineario.setCODAGE_AGEEMB_SELEC(cursor.getString(53));
                itineario.setCODAGE_AGEDES_SELEC(cursor.getString(54));
                listaItnerario.add(itineario);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return listaItnerario;
    }


    /**
     * Uses the same mapping as getAllItinerarios but only for rows with estado = 1, so it returns
     * every itinerary chosen through Seleccionar_Itinerario. With none chosen it returns an empty
     * list, whereas getItinerario returns null.
     */
    public List<ItinerarioBean> getItinerariosEscogidos() {

        List<ItinerarioBean> listaItnerario = new ArrayList<ItinerarioBean>();
        String selectQuery = "SELECT  * FROM " + TABLA_ITINERARIO + " WHERE " + KEY_ESTADO + " = 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ItinerarioBean itineario = new ItinerarioBean();
                itineario.setID(cursor.getString(0));
                itineario.setDscAgenciaSalida(cursor.getString(1));
                itineario.setDscFechaSalida(cursor.getString(2));
                itineario.setDscHoraSalida(cursor.getString(3));
                itineario.setDscDireccSalida(cursor.getString(4));
                itineario.setDscTelefonoSalida(cursor.getString(5));
                itineario.setDscAgenciaEmbarque(cursor.getString(6));
                itineario.setDscFechaEmbarque(cursor.getString(7));
                itineario.setDscHoraEmbarque(cursor.getString(8));
                itineario.setDscDireccEmbarque(cursor.getString(9));
                itineario.setDscTelefonoEmbarque(cursor.getString(10));
                itineario.setDscDuracion(cursor.getString(11));
                itineario.setDscAgenciaLlegada(cursor.getString(12));
                itineario.setDscFechaLlegada(cursor.getString(13));
                itineario.setDscHoraLlegada(cursor.getString(14));
                itineario.setDscDireccLlegada(cursor.getString(15));
                itineario.setDscTelefonoLlegada(cursor.getString(16));
                itineario.setDscServicio(cursor.getString(17));
                itineario.setCodRuta(cursor.getString(18));
                itineario.setCodRutaAlterna(cursor.getString(19));
                itineario.setDscRuta(cursor.getString(20));
                itineario.setCodServicio(cursor.getString(21));
                itineario.setNumServicio(cursor.getString(22));
                itineario.setCodBus(cursor.getString(23));
                itineario.setOcasion(cursor.getInt(24));
                itineario.setInsuperable(cursor.getInt(25));
                itineario.setRegular(cursor.getInt(26));
                itineario.setVip(cursor.getInt(27));
                itineario.setTipoItinerario(cursor.getInt(28));
                itineario.setMenu(cursor.getInt(29));
                itineario.setDscRutaAlterna(cursor.getString(30));
                itineario.setEstado(cursor.getInt(31));
                itineario.setDscOrigen(cursor.getString(32));
                itineario.setDscDestino(cursor.getString(33));
                itineario.setDscAgenciaEmbarque2(cursor.getString(34));
                itineario.setDscFechaEmbarque2(cursor.getString(35));
                itineario.setDscHoraEmbarque2(cursor.getString(36));
                itineario.setDscDireccEmbarque2(cursor.getString(37));
                itineario.setDscTelefonoEmbarque2(cursor.getString(38));
                itineario.setDscAgenciaLlegada2(cursor.getString(39));
                itineario.setDscFechaLlegada2(cursor.getString(40));
                itineario.setDscHoraLlegada2(cursor.getString(41));
                itineario.setDscDireccLlegada2(cursor.getString(42));
                itineario.setDscTelefonoLlegada2(cursor.getString(43));
                itineario.setCODAGE_AGEEMB1(cursor.getString(44));
                itineario.setCODAGE_AGEEMB2(cursor.getString(45));
                itineario.setCODAGE_AGEDES1(cursor.getString(46));
                itineario.setCODAGE_AGEDES2(cursor.getString(47));
                itineario.setCODLOC_AGEEMB1(cursor.getString(48));
                itineario.setCODLOC_AGEEMB2(cursor.getString(49));
                itineario.setCODLOC_AGEDES1(cursor.getString(50));
                itineario.setCODLOC_AGEDES2(cursor.getString(51));
                itineario.setESCALAS(cursor.getString(52));
                itineario.setCODAGE_AGEEMB_SELEC(cursor.getString(53));
                itineario.setCODAGE_AGEDES_SELEC(cursor.getString(54));
                listaItnerario.add(itineario);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return listaItnerario;
    }

    /*TABLA Pasajes---------------------------------------------------------------*/
    public long RegistrarPasaje(PasajeBean pasaje) {
        // Inserts one ticket row built from the bean and returns its row id, or -1 on failure.
        // Besides the bean's fields, it fills inicioTiempo itself, so every ticket in the table
        // carries the same purchase start time. RUC, razSoc and estadoRuc are left NULL for the
        // RUC methods to fill.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PASAJE_ID_SESSION, pasaje.getSession());
        values.put(KEY_PASAJE_COD_RUTA, pasaje.getCodRuta());
        values.put(KEY_PASAJE_DESC_RUTA, pasaje.getDescRuta());
        values.put(KEY_PASAJE_COD_RUTA_ALTERNA, pasaje.getCodRutaAlt());
        values.put(KEY_PASAJE_COD_SERV, pasaje.getCodServ());
        values.put(KEY_PASAJE_SERVICIO, pasaje.getServicio());
        values.put(KEY_PASAJE_NUM_SERV, pasaje.getNumserv());
        values.put(KEY_PASAJE_FECH_VIAJ, pasaje.getFechViaj());
        values.put(KEY_PASAJE_FECH_PROG_ITI, pasaje.getFechProgIti());
        values.put(KEY_PASAJE_HORA_VIAJ_ITI, pasaje.getHorViajIti());
        values.put(KEY_PASAJE_INTERNACIONAL, pasaje.getInternacional());
        values.put(KEY_PASAJE_FECH_PROG, pasaje.getFechProg());
        values.put(KEY_PASAJE_HOR_VIAJ, pasaje.getHorViaj());
        values.put(KEY_PASAJE_DESC_RUTA_ALT, pasaje.getDesRutaAlt());
        values.put(KEY_PASAJE_FECH_SALIDA, pasaje.getFechSalida());
        values.put(KEY_PASAJE_HOR_SALIDA, pasaje.getHorSalida());
        values.put(KEY_PASAJE_ESCALAS, pasaje.getEscalas());
        values.put(KEY_PASAJE_DIR_SAL, pasaje.getDirSal());
        values.put(KEY_PASAJE_TEL_SAL, pasaje.getTelSal());
        values.put(KEY_PASAJE_AGE_EMB, pasaje.getAgeEmb());
        values.put(KEY_PASAJE_HOR_EMB, pasaje.getHorEmb());
        values.put(KEY_PASAJE_FECH_EMB, pasaje.getFechEmb());
        values.put(KEY_PASAJE_DIR_EMB, pasaje.getDirEmb());
        values.put(KEY_PASAJE_TEL_EMB, pasaje.getTelEmb());
        values.put(KEY_PASAJE_AGE_LLEG, pasaje.getAgeLleg());
        values.put(KEY_PASAJE_FCH_LLEG, pasaje.getFchLleg());
        values.put(KEY_PASAJE_HORA_LLEG, pasaje.getHraLleg());
        values.put(KEY_PASAJE_DIR_LLEG, pasaje.getDirLleg());
        values.put(KEY_PASAJE_TEL_LLEG, pasaje.getTelLleg());
        values.put(KEY_PASAJE_DURACION, pasaje.getDuracion());
        values.put(KEY_PASAJE_AGE_SAL, pasaje.getAgeSal());
        values.put(KEY_PASAJE_MENU, pasaje.getMenu());
        values.put(KEY_PASAJE_NIVEL, pasaje.getNivel());
        values.put(KEY_PASAJE_PISO, pasaje.getPiso());
        values.put(KEY_PASAJE_ZONA, pasaje.getZona());
        values.put(KEY_PASAJE_SEL, pasaje.getSel());
        values.put(KEY_PASAJE_ASIENTO, pasaje.getAsiento());
        values.put(KEY_PASAJE_IMPORTE, pasaje.getImporte());
        values.put(KEY_PASAJE_IMPORTE_DOL, pasaje.getImporte_dol());
        values.put(KEY_PASAJE_TIPO_TARIFA, pasaje.getTipoTarifa());
        values.put(KEY_PASAJE_DESCUENTO, pasaje.getDescuento());
        values.put(KEY_PASAJE_DESCUENTO_DOL, pasaje.getDescuentodol());
        values.put(KEY_PASAJE_IMPORTE_VAL, pasaje.getImporteVal());
        values.put(KEY_PASAJE_IMPORTE_VAL_DOL, pasaje.getImporteValDol());
        values.put(KEY_PASAJE_TASA_CAMB, pasaje.getTasaCamb());
        // A ticket's estado is TEXT taken straight from the bean, unlike the itinerary's numeric
        // selection flag of the same column name.
        values.put(KEY_PASAJE_ESTADO, pasaje.getEstado());
        values.put(KEY_PASAJE_EMBARQUE, pasaje.getEmbarque());
        values.put(KEY_PASAJE_AGE_EMBARQUE, pasaje.getAge_embarque());
        values.put(KEY_PASAJE_DESC_EMBARQUE, pasaje.getDesc_embarque());
        values.put(KEY_PASAJE_DESC_AGEEMBARQUE, pasaje.getDesc_ageembarque());
        values.put(KEY_PASAJE_DESEMBARQUE, pasaje.getDesembarque());
        values.put(KEY_PASAJE_AGE_DESEMBARQUE, pasaje.getAge_desembarque());
        values.put(KEY_PASAJE_DESC_DESEMBARQUE, pasaje.getDesc_desembarque());
        values.put(KEY_PASAJE_DESC_AGEDESEMBARQUE, pasaje.getDesc_agedesembarque());
        values.put(KEY_PASAJE_BINTER, pasaje.getbInter());
        values.put(KEY_PASAJE_T_DOCUMENTO, pasaje.getTdocumento());
        values.put(KEY_PASAJE_DOCUMENTO, pasaje.getDocumento());
        values.put(KEY_PASAJE_APE_PAT, pasaje.getApePat());
        values.put(KEY_PASAJE_APE_MAT, pasaje.getApeMat());
        values.put(KEY_PASAJE_NOMBRES, pasaje.getNombres());
        values.put(KEY_PASAJE_FECHA_NAC, pasaje.getFechaNac());
        values.put(KEY_PASAJE_EDAD, pasaje.getEdad());
        values.put(KEY_PASAJE_NACIONALIDAD, pasaje.getNacionalidad());
        values.put(KEY_PASAJE_NACIONALIDAD_ID, pasaje.getNacionalidadId());
        values.put(KEY_PASAJE_CIUDAD, pasaje.getCiudad());
        values.put(KEY_PASAJE_CIUDAD_ID, pasaje.getCiudadId());
        values.put(KEY_PASAJE_DISTRITO, pasaje.getDistrito());
        values.put(KEY_PASAJE_DISTRITO_ID, pasaje.getDistritoId());
        values.put(KEY_PASAJE_TELEFONO, pasaje.getTelefono());
        values.put(KEY_PASAJE_EMAIL, pasaje.getEmail());
        values.put(KEY_PASAJE_DESAYUNO, pasaje.getDesayuno());
        values.put(KEY_PASAJE_ALMUERZO, pasaje.getAlmuerzo());
        values.put(KEY_PASAJE_REFRIGERIO, pasaje.getRefirgerio());
        values.put(KEY_PASAJE_CENA, pasaje.getCena());
        values.put(KEY_PASAJE_BEBIDA, pasaje.getBebida());
        values.put(KEY_PASAJE_CAD_MENU, pasaje.getCadMenu());
        values.put(KEY_PASAJE_PAIS, pasaje.getPais());
        values.put(KEY_PASAJE_COD_PAIS, pasaje.getCodPais());
        values.put(KEY_PASAJE_SEXO, pasaje.getSexo());
        values.put(KEY_PASAJE_PROFESION, pasaje.getProfesion());
        values.put(KEY_PASAJE_COD_BUS, pasaje.getCodBus());
        // Current time, used only when this is the first ticket stored.
        Calendar fecha = Calendar.getInstance();
        // Must match the pattern getAllPasaje parses with; a mismatch makes every later read hit
        // ParseException and leave inicioTiempo unset.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Reads and maps every stored ticket just to get one timestamp, so the cost of an insert
        // grows with the number of tickets already in the table.
        List<PasajeBean> todosPasaje = this.getAllPasaje();
        // All tickets share the start time of the first stored one
        if (todosPasaje.size() > 0) {
            // Index 0 is the first row of an unordered SELECT. The Date parsed from that row is
            // formatted again with the same pattern, so the copy keeps whole-second precision.
            String fechaInicio = dateFormat.format(todosPasaje.get(0).getInicioTiempo());
            values.put(KEY_PASAJE_TIEMPO_INICIO, fechaInicio);
        } else {
            // Empty table: this ticket starts the purchase, so the current time becomes the start
            // time that later tickets copy.
            values.put(KEY_PASAJE_TIEMPO_INICIO, dateFormat.format(fecha.getTime()));
        }
        values.put(KEY_PASAJE_ID_SESSION, pasaje.getSession());

        // Ticket rows have no uniqueness constraint. Registering the same seat twice stores two
        // rows, and DeleteCompra would then remove both.
        return db.insert(TABLA_PASAJE, null, values);
    }

    /**
     * Maps every ticket row into a PasajeBean by column position, 0 to 85, matching the order in
     * CREATE_TABLA_PASAJE. It returns an empty list when there are no tickets.
     */
    public List<PasajeBean> getAllPasaje() {
        List<PasajeBean> listaPasaje = new ArrayList<PasajeBean>();
        String selectQuery = "SELECT  * FROM " + TABLA_PASAJE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                PasajeBean pasaje = new PasajeBean();
                // ID is read as text; this is the form setRUC and unset_RUC take back.
                pasaje.setID(cursor.getString(0));
                pasaje.setSession(cursor.getString(1));
                pasaje.setCodRuta(cursor.getString(2));
                pasaje.setDescRuta(cursor.getString(3));
                pasaje.setCodRutaAlt(cursor.getString(4));
                pasaje.setCodServ(cursor.getString(5));
                pasaje.setServicio(cursor.getString(6));
                pasaje.setNumserv(cursor.getString(7));
                pasaje.setFechViaj(cursor.getString(8));
                pasaje.setFechProgIti(cursor.getString(9));
                pasaje.setHorViajIti(cursor.getString(10));
                pasaje.setInternacional(cursor.getString(11));
                pasaje.setFechProg(cursor.getString(12));
                pasaje.setHorViaj(cursor.getString(13));
                pasaje.setDesRutaAlt(cursor.getString(14));
                pasaje.setFechSalida(cursor.getString(15));
                pasaje.setHorSalida(cursor.getString(16));
                pasaje.setEscalas(cursor.getString(17));
                pasaje.setDirSal(cursor.getString(18));
                pasaje.setTelSal(cursor.getString(19));
                pasaje.setAgeEmb(cursor.getString(20));
                pasaje.setHorEmb(cursor.getString(21));
                pasaje.setFechEmb(cursor.getString(22));
                pasaje.setDirEmb(cursor.getString(23));
                pasaje.setTelEmb(cursor.getString(24));
                pasaje.setAgeLleg(cursor.getString(25));
                pasaje.setFchLleg(cursor.getString(26));
                pasaje.setHraLleg(cursor.getString(27));
                pasaje.setDirLleg(cursor.getString(28));
                pasaje.setTelLleg(cursor.getString(29));
                pasaje.setDuracion(cursor.getString(30));
                pasaje.setAgeSal(cursor.getString(31));
                pasaje.setMenu(cursor.getString(32));
                pasaje.setNivel(cursor.getString(33));
                pasaje.setPiso(cursor.getString(34));
                pasaje.setZona(cursor.getString(35));
                pasaje.setSel(cursor.getString(36));
                pasaje.setAsiento(cursor.getString(37));
                pasaje.setImporte(cursor.getString(38));
                pasaje.setImporte_dol(cursor.getString(39));
                pasaje.setTipoTarifa(cursor.getString(40));
                pasaje.setDescuento(cursor.getString(41));
                pasaje.setDescuentodol(cursor.getString(42));
                pasaje.setImporteVal(cursor.getString(43));
                pasaje.setImporteValDol(cursor.getString(44));
                pasaje.setTasaCamb(cursor.getString(45));
                pasaje.setEstado(cursor.getString(46));
                pasaje.setEmbarque(cursor.getString(47));
                pasaje.setAge_embarque(cursor.getString(48));
                pasaje.setDesc_embarque(cursor.getString(49));
                pasaje.setDesc_ageembarque(cursor.getString(50));
                pasaje.setDesembarque(cursor.getString(51));
                pasaje.setAge_desembarque(cursor.getString(52));
                pasaje.setDesc_desembarque(cursor.getString(53));
                pasaje.setDesc_agedesembarque(cursor.getString(54));
                pasaje.setbInter(cursor.getString(55));
                pasaje.setTdocumento(cursor.getString(56));
                pasaje.setDocumento(cursor.getString(57));
                pasaje.setApePat(cursor.getString(58));
                pasaje.setApeMat(cursor.getString(59));
                pasaje.setNombres(cursor.getString(60));
                pasaje.setFechaNac(cursor.getString(61));
                pasaje.setEdad(cursor.getString(62));
                pasaje.setNacionalidad(cursor.getString(63));
                pasaje.setNacionalidadId(cursor.getString(64));
                pasaje.setCiudad(cursor.getString(65));
                pasaje.setCiudadId(cursor.getString(66));
                pasaje.setDistrito(cursor.getString(67));
                pasaje.setDistritoId(cursor.getString(68));
                pasaje.setTelefono(cursor.getString(69));
                pasaje.setEmail(cursor.getString(70));
                pasaje.setDesayuno(cursor.getString(71));
                pasaje.setAlmuerzo(cursor.getString(72));
                pasaje.setRefrigerio(cursor.getString(73));
                pasaje.setCena(cursor.getString(74));
                pasaje.setBebida(cursor.getString(75));
                pasaje.setCadMenu(cursor.getString(76));
                pasaje.setPais(cursor.getString(77));
                pasaje.setCodPais(cursor.getString(78));
                pasaje.setSexo(cursor.getString(79));
                pasaje.setProfesion(cursor.getString(80));
                pasaje.setCodBus(cursor.getString(81));

                // inicioTiempo is stored as text and turned back into a Date with the same pattern
                // RegistrarPasaje wrote it with.
                String fechaInicioString = cursor.getString(82);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date fechaDate = null;
                try {
                    fechaDate = sdf.parse(fechaInicioString);
                    pasaje.setInicioTiempo(fechaDate);
                } catch (ParseException e) {
                    // A ParseException is only printed. The ticket is still added with whatever
                    // inicioTiempo the new bean holds by default, and the loop goes on to the next
                    // row.
                    e.printStackTrace();
                }


                // The RUC columns come after inicioTiempo; they hold NULL until registrarRuc or
                // limpiarRUC writes them.
                pasaje.setRuc(cursor.getString(83));
                pasaje.setRazSoc(cursor.getString(84));
                // estadoRuc is read with getInt; values written by setRUC and unset_RUC come back
                // as 1 and 0.
                pasaje.setEstadoRuc(cursor.getInt(85));
                listaPasaje.add(pasaje);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return listaPasaje;
    }

    /**
     * Flags one ticket row, by ID, to receive the RUC and razSoc that registrarRuc writes. Call it
     * before registrarRuc, because that method only touches rows already flagged.
     */
    public void setRUC(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_PASAJE_ESTADO_RUC, "1");

        db.update(TABLA_PASAJE, values, KEY_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Flags one ticket row as not taking a RUC, so the next limpiarRUC empties its RUC and razSoc.
     */
    public void unset_RUC(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_PASAJE_ESTADO_RUC, "0");

        db.update(TABLA_PASAJE, values, KEY_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Writes the same RUC and razSoc to every ticket row flagged by setRUC. Rows flagged 0, or
     * still NULL, keep their values. With no flagged rows the update changes nothing.
     */
    public void registrarRuc(String ruc, String razSoc) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_PASAJE_RUC, ruc);
        values.put(KEY_PASAJE_RAZSOC, razSoc);

        // The where clause compares the INTEGER column with the number 1. setRUC's '1' was stored
        // as integer 1 by column affinity, so those rows match.
        db.update(TABLA_PASAJE, values, KEY_PASAJE_ESTADO_RUC + " = 1", null);
    }

    /**
     * Blanks RUC and razSoc to empty strings on rows flagged 0 by unset_RUC. Rows still holding
     * NULL are untouched, because NULL = 0 is not true in SQL.
     */
    public void limpiarRUC() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_PASAJE_RUC, "");
        contentValues.put(KEY_PASAJE_RAZSOC, "");

        // Rows flagged 1 keep their RUC, so running this after registrarRuc clears only the
        // unflagged rows.
        db.update(TABLA_PASAJE, contentValues, KEY_PASAJE_ESTADO_RUC + " = 0", null);

    }

    /**
     * Deletes every ticket row whose departure hour, scheduled date and seat equal the three
     * arguments, and returns true when at least one row was removed. The match is exact text
     * equality, so the values must be passed in the format they were stored in. A null argument
     * becomes the text 'null' through String.valueOf and matches only rows holding that text.
     */
    public boolean DeleteCompra(String horSalida, String fecha, String asiento) {
        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        // Define 'where' part of query.
        String selection = KEY_PASAJE_HOR_SALIDA + " = ? AND " + KEY_PASAJE_FECH_PROG + " = ? AND "
                + KEY_PASAJE_ASIENTO + " = ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {String.valueOf(horSalida), String.valueOf(fecha), String.valueOf(asiento)};
        // Issue SQL statement.
        Log.d("Esto es",horSalida);
        // delete returns the number of rows removed; one call can remove several tickets when rows
        // repeat the same hour, date and seat.
        int deletedRows = db.delete(TABLA_PASAJE, selection, selectionArgs);
        if (deletedRows > 0) {
            return true;
        } else {
            return false;
        }
    }



    /*TABLA DESTINO----------------------------------------------------------------------------------------------*/
    public long registrarDestino(DestinosBean destino) {
        // Inserts one destination as description plus code, then closes the database.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_DESC_DESTINO, destino.getDscDestino());
        values.put(KEY_COD_DESTINO, destino.getCodDestino());

        long row_id = db.insert(TABLA_DESTINO, null, values);
        // getWritableDatabase hands out one cached instance, so this closes it for the whole
        // helper; the next call opens it again.
        db.close();

        return row_id;

    }

    public long registrarSession(SessionBean session) {

        // Adds a session row without checking for an existing one. A second call with the same
        // tipo leaves two rows, and getSessionTipo then returns whichever the query yields first.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_SES_TIPO, session.getTipo());
        values.put(KEY_SES_CODIGO, session.getCodigo());
        values.put(KEY_SES_DESCRIPCION, session.getDescripcion());

        values.put(KEY_SES_PASS, session.getPass());
        values.put(KEY_SES_FNAME, session.getFName());
        values.put(KEY_SES_FNAME, session.getFName());
        values.put(KEY_SES_LNAME, session.getLName());
        values.put(KEY_SES_TOKENIDVISA, session.getTokenIdVisa());

        // Returns the new row id, or -1 when the insert fails.
        long row_id = db.insert(TABLA_SESSION, null, values);
        db.close();

        return row_id;

    }

    /**
     * Rewrites tokenIdVisa on every session row whose codigo equals codigoSession. A code with no
     * row changes nothing, and the database is left open.
     */
    public void updateTokenIdVisa(String codigoSession, String token) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_SES_TOKENIDVISA, token);
        db.update(TABLA_SESSION, contentValues, KEY_SES_CODIGO + " = ?", new String[]{String.valueOf(codigoSession)});

    }

    /**
     * Returns the destinations whose code does not start with codRuta, mapped as description at 0
     * and code at 1. Example: with codRuta 'AB', a row coded 'AB12' is dropped and 'CD34' is kept.
     * The argument becomes a LIKE pattern, so '%' or '_' inside it act as wildcards and ASCII
     * letters match regardless of case. A null codRuta becomes the pattern 'null%'.
     */
    public List<DestinosBean> getAllDestinos(String codRuta) {
        List<DestinosBean> listaDestinos = new ArrayList<DestinosBean>();
        String selectQuery = "SELECT  * FROM " + TABLA_DESTINO + " WHERE "+KEY_COD_DESTINO+" NOT LIKE ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{codRuta + "%"});

        if (cursor.moveToFirst()) {
            do {
                DestinosBean destino = new DestinosBean();
                destino.setDscDestino(cursor.getString(0));
                destino.setCodDestino(cursor.getString(1));
                listaDestinos.add(destino);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The cursor is closed before the database that produced it.
        db.close();

        return listaDestinos;

    }

    /*TABLA AGENCIA-----------------------------------------------------------------------*/
    public long RegistrarAgencia(AgenciaBean agencia) {
        // Inserts one agency with all its display fields and flagDefault, returns the row id or
        // -1, and closes the database.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_COD_AGENCIA, agencia.getCodAgencia());
        values.put(KEY_COD_LOCALIDAD, agencia.getCodLocalidad());
        values.put(KEY_DSC_LOCALIDAD, agencia.getDscLocalida());
        values.put(KEY_DSC_NOMBRE, agencia.getNomAgencia());
        values.put(KEY_DSC_DIRECCION, agencia.getDirAgencia());
        values.put(KEY_COD_EMBARQUE, agencia.getEmbAgencia());
        values.put(KEY_COD_TIPO, agencia.getTipAgencia());
        values.put(KEY_DSC_TELEFONO, agencia.getTelfAgencia());
        values.put(KEY_DSC_HORARIO, agencia.getHorAgencia());
        values.put(KEY_DSC_TARJETA, agencia.getTrjAgencia());
        values.put(KEY_DSC_VENTA, agencia.getVntAgencia());
        values.put(KEY_DSC_LATITUD, agencia.getLatAgencia());
        values.put(KEY_DSC_LONGITUD, agencia.getLngAgencia());
        values.put(KEY_FLAG_DEFAULT, agencia.getFlagDefault());

        long row_id = db.insert(TABLA_AGENCIA, null, values);
        db.close();

        return row_id;

    }

    //TABLA LOG------------------------------------------------
    public long RegistrarLog(LogBean log) {
        // Appends one activity log row with the values exactly as the bean returns them. The table
        // has no key, so identical entries simply repeat.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_LOG_SESSION, log.getSession());
        values.put(KEY_LOG_FECHA, log.getFecha());
        values.put(KEY_LOG_CORREO, log.getCorreo());
        values.put(KEY_LOG_ACTIVITY, log.getActivity());
        values.put(KEY_LOG_TIEMPO_INICIO, log.getTiempoInicio());
        values.put(KEY_LOG_TIEMPO_FIN, log.getTiempoFin());
        values.put(KEY_LOG_TIEMPO_TOTAL, log.getTiempoTotal());
        values.put(KEY_LOG_AGENTE_NAV, log.getAgenteNav());
        values.put(KEY_LOG_IDIOMA_NAV, log.getIdiomaNav());
        values.put(KEY_LOG_IP, log.getIp());
        values.put(KEY_LOG_PAIS, log.getPais());

        long row_id = db.insert(TABLA_LOG, null, values);
        db.close();

        return row_id;
    }

    /**
     * Returns every log row mapped by position 0 to 10, or an empty list. It also writes the whole
     * list to the debug log through the beans' toString.
     */
    public List<LogBean> getAllLog() {
        List<LogBean> listaLog = new ArrayList<LogBean>();
        Log.d("tabla_log", "log");
        String selectQuery = "SELECT  * FROM " + TABLA_LOG;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                LogBean log = new LogBean();
                log.setSession(cursor.getString(0));
                log.setFecha(cursor.getString(1));
                log.setCorreo(cursor.getString(2));
                log.setActivity(cursor.getString(3));
                log.setTiempoInicio(cursor.getString(4));
                log.setTiempoFin(cursor.getString(5));
                log.setTiempoTotal(cursor.getString(6));
                log.setAgenteNav(cursor.getString(7));
                log.setIdiomaNav(cursor.getString(8));
                log.setIp(cursor.getString(9));
                log.setPais(cursor.getString(10));
                listaLog.add(log);

            } while (cursor.moveToNext());
        }
        // Debug output only; the list returned is not changed by it.
        Log.d("Lista log DH", listaLog.toString());
        cursor.close();
        db.close();

        return listaLog;
    }
    // FIN  TABLA LOG-----------------------------------------------

    //Obtener todas las localidades----------------------------------------------
    public List<LocalidadBean> getLocalidades() {
        // Builds the list of localidades that appear among destination codes and have at least one
        // agency.
        List<LocalidadBean> listaLocalidades = new ArrayList<LocalidadBean>();
        // SQLite's SUBSTR counts from 1, so a start of 0 with length 4 yields the first three
        // characters: code 'ABC12' gives 'ABC'. The join keeps only destinations whose prefix
        // equals some agency's codLocalidad. NOT LIKE '%[%' drops descriptions containing '['.
        // GROUP BY collapses the copies the join makes when one localidad has several agencies.
        // Two destination codes sharing a prefix still give two entries with the same localidad
        // code.
        String selectQuery = "SELECT SUBSTR(codDestino,0,4),descDestino FROM " + TABLA_DESTINO + " d INNER JOIN " + TABLA_AGENCIA + " a ON SUBSTR(codDestino,0,4)=codLocalidad WHERE " + KEY_DESC_DESTINO + " NOT LIKE '%[%' " + " GROUP BY codDestino,descDestino";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // LocalidadBean is built with the helper's Context, which is why the helper keeps
                // one.
                LocalidadBean loc = new LocalidadBean(context);

                loc.setCodLocalidad(cursor.getString(0));
                loc.setDscLocalidad(cursor.getString(1));
                listaLocalidades.add(loc);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return listaLocalidades;

    }

    /**
     * Returns the agencies whose codLocalidad equals the argument exactly, reading columns 0 to
     * 13. flagDefault is not read, and distance stays unset.
     */
    public List<AgenciaBean> getAllAgenciaLocalidad(String codLocalidad) {
        List<AgenciaBean> listaAgencia = new ArrayList<AgenciaBean>();
        String selectQuery = "SELECT  * FROM " + TABLA_AGENCIA + " WHERE " + KEY_COD_LOCALIDAD + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(codLocalidad)});

        if (cursor.moveToFirst()) {
            do {
                AgenciaBean agencia = new AgenciaBean();
                // Agencies take their ID as an int, while itinerary and ticket beans take it as
                // text.
                agencia.setId(cursor.getInt(0));
                agencia.setCodAgencia(cursor.getString(1));
                agencia.setCodLocalidad(cursor.getString(2));
                agencia.setDscLocalida(cursor.getString(3));
                agencia.setNomAgencia(cursor.getString(4));
                agencia.setDirAgencia(cursor.getString(5));
                agencia.setEmbAgencia(cursor.getString(6));
                agencia.setTipAgencia(cursor.getString(7));
                agencia.setTelfAgencia(cursor.getString(8));
                agencia.setHorAgencia(cursor.getString(9));
                agencia.setTrjAgencia(cursor.getString(10));
                agencia.setVntAgencia(cursor.getString(11));
                agencia.setLatAgencia(cursor.getString(12));
                agencia.setLngAgencia(cursor.getString(13));
                listaAgencia.add(agencia);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return listaAgencia;

    }

    // Obtener agencias y su distancia a un punto del mapa

    public List<AgenciaBean> getAllAgencia(double latitude, double longitude) {

        // Returns every agency with its distance in kilometres from the given point, in table
        // order. Nothing here sorts by distance, so callers that want the nearest agency must sort
        // the list themselves.
        List<AgenciaBean> lAgencias = new ArrayList<AgenciaBean>();
        // Selects eight columns in the fixed order the cursor indexes below depend on: ID,
        // codLocalidad, description, latitude, longitude, codAgencia, name and flagDefault.
        String selectQuery = "SELECT ID , " + KEY_COD_LOCALIDAD + " , " + KEY_DSC_LOCALIDAD + " , " + KEY_DSC_LATITUD + " , " + KEY_DSC_LONGITUD + " , " + KEY_COD_AGENCIA + " , " + KEY_DSC_NOMBRE + " ," + KEY_FLAG_DEFAULT + " FROM " + TABLA_AGENCIA;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                AgenciaBean agencia = new AgenciaBean();
                agencia.setId(cursor.getInt(0));
                agencia.setCodLocalidad(cursor.getString(1));
                agencia.setDscLocalida(cursor.getString(2));
                // Stored latitude and longitude are TEXT read with getDouble, so SQLite converts
                // them to numbers. The stored point goes first and the caller's point second;
                // distFrom is symmetric, so swapping them gives the same result.
                agencia.setDistance(distFrom(
                        cursor.getDouble(3), cursor.getDouble(4), latitude, longitude));
                agencia.setLatAgencia(cursor.getString(3));
                agencia.setLngAgencia(cursor.getString(4));
                agencia.setCodAgencia(cursor.getString(5));
                agencia.setNomAgencia(cursor.getString(6));
                lAgencias.add(agencia);

            } while (cursor.moveToNext());
        }
        // Only the cursor is closed; the database stays open.
        cursor.close();

        return lAgencias;

    }

    /**
     * Returns a list holding at most one agency, the first whose flagDefault is '1', or an empty
     * list when no agency is flagged.
     */
    public List<AgenciaBean> getAgenciaDefault() {
        List<AgenciaBean> lAgencias = new ArrayList<AgenciaBean>();
        // LIMIT 0,1 skips nothing and keeps one row, so the loop below runs at most once.
        String selectQuery = "SELECT ID , " + KEY_COD_LOCALIDAD + " , " + KEY_DSC_LOCALIDAD + " , " + KEY_DSC_LATITUD + " , " + KEY_DSC_LONGITUD + " , " + KEY_COD_AGENCIA + " , " + KEY_DSC_NOMBRE + " ," + KEY_FLAG_DEFAULT + " FROM " + TABLA_AGENCIA+" WHERE "+KEY_FLAG_DEFAULT+"= '1' LIMIT 0,1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                AgenciaBean agencia = new AgenciaBean();
                agencia.setId(cursor.getInt(0));
                agencia.setCodLocalidad(cursor.getString(1));
                agencia.setDscLocalida(cursor.getString(2));

                // Double.parseDouble throws NumberFormatException on empty or non-numeric text,
                // and NullPointerException on a NULL column. The default agency therefore needs
                // valid stored coordinates.
                Double latitude = Double.parseDouble(cursor.getString(3));
                Double longitude = Double.parseDouble(cursor.getString(4));
                // Both points are the agency's own coordinates, so distFrom returns 0 and the
                // stored distance is 0 km.
                agencia.setDistance(distFrom(
                        cursor.getDouble(3), cursor.getDouble(4), latitude, longitude));
                agencia.setLatAgencia(cursor.getString(3));
                agencia.setLngAgencia(cursor.getString(4));
                agencia.setCodAgencia(cursor.getString(5));
                agencia.setNomAgencia(cursor.getString(6));
                lAgencias.add(agencia);

            } while (cursor.moveToNext());
        }
        cursor.close();



        return lAgencias;

    }

    // TABLA Nacionalidades-----------------------------------
    public long RegistrarNacionalidad(NacionalidadBean nacionalidad) {
        // Inserts one code/description pair and closes the database. Rows have no key, so
        // registering the same nationality again adds a duplicate.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_COD_NACIONALIDAD, nacionalidad.getCodNacionalidad());
        values.put(KEY_DSC_NACIONALIDAD, nacionalidad.getDscNacionalidad());

        long row_id = db.insert(TABLA_NACIONALIDAD, null, values);
        db.close();

        return row_id;

    }

    /**
     * Returns all nationalities in table order as code at 0 and description at 1, or an empty
     * list.
     */
    public ArrayList<NacionalidadBean> getAllnacionalidads() {
        ArrayList<NacionalidadBean> listaNacionalidad = new ArrayList<NacionalidadBean>();
        String selectQuery = "SELECT  * FROM " + TABLA_NACIONALIDAD;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                NacionalidadBean nacionalidad = new NacionalidadBean();
                nacionalidad.setCodNacionalidad(cursor.getString(0));
                nacionalidad.setDscNacionalidad(cursor.getString(1));

                listaNacionalidad.add(nacionalidad);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return listaNacionalidad;

    }
    //CIUDAD----------------------------------------------
    public long RegistrarCiudad(CiudadBean ciudad) {
        // Stores the bean's code/description pair in the ciudad table. The bean's accessors carry
        // the nacionalidad names, but the values land in codCiudad and dscCiudad.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_COD_CIUDAD, ciudad.getCodNacionalidad());
        values.put(KEY_DSC_CIUDAD, ciudad.getDscNacionalidad());


        long row_id = db.insert(TABLA_CIUDAD, null, values);
        db.close();

        return row_id;

    }

    /**
     * Returns all ciudad rows, mapping codCiudad and dscCiudad back into the same accessor pair
     * RegistrarCiudad read them from.
     */
    public ArrayList<CiudadBean> getAllciudades() {
        ArrayList<CiudadBean> listaCiudades = new ArrayList<CiudadBean>();
        String selectQuery = "SELECT  * FROM " + TABLA_CIUDAD;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                CiudadBean ciudad = new CiudadBean();
                ciudad.setCodNacionalidad(cursor.getString(0));
                ciudad.setDscNacionalidad(cursor.getString(1));

                listaCiudades.add(ciudad);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return listaCiudades;

    }
    //DISTRITO------------------------------------
    public long RegistrarDistrito(DistritoBean distrito) {
        // Follows the RegistrarCiudad pattern for the distrito table: the bean's code/description
        // pair goes into codDistrito and dscDistrito.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_COD_DISTRITO, distrito.getCodNacionalidad());
        values.put(KEY_DSC_DISTRITO, distrito.getDscNacionalidad());


        long row_id = db.insert(TABLA_DISTRITO, null, values);
        db.close();

        return row_id;

    }

    /**
     * Returns all distrito rows as code and description, or an empty list when the table is empty.
     */
    public ArrayList<DistritoBean> getAlldistritos() {
        ArrayList<DistritoBean> listaDistritos = new ArrayList<DistritoBean>();
        String selectQuery = "SELECT  * FROM " + TABLA_DISTRITO;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                DistritoBean distrito = new DistritoBean();
                distrito.setCodNacionalidad(cursor.getString(0));
                distrito.setDscNacionalidad(cursor.getString(1));

                listaDistritos.add(distrito);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return listaDistritos;

    }
    //PAIS-------------------------------------------------------------------------------
    public long RegistrarPais(PaisBean pais) {
        // Follows the same pattern for the pais table: code and description only, no key, and the
        // database is closed after the insert.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_COD_PAIS, pais.getCodNacionalidad());
        values.put(KEY_DSC_PAIS, pais.getDscNacionalidad());

        long row_id = db.insert(TABLA_PAIS, null, values);
        db.close();

        return row_id;

    }

    /**
     * Returns all pais rows as code and description, or an empty list when the table is empty.
     */
    public ArrayList<PaisBean> getAllpais() {
        ArrayList<PaisBean> listaPais = new ArrayList<PaisBean>();
        String selectQuery = "SELECT  * FROM " + TABLA_PAIS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                PaisBean pais = new PaisBean();
                pais.setCodNacionalidad(cursor.getString(0));
                pais.setDscNacionalidad(cursor.getString(1));

                listaPais.add(pais);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return listaPais;

    }
    //PROMO ----------------------------------------------------------------------
    public long RegistrarPROMO(PromocionBean promocion) {
        // Inserts one promotion with route, origin, destination and the two price fields, all
        // stored as text, and returns its row id or -1.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_DSC_COD_RUTA, promocion.getDscCodRuta());
        values.put(KEY_DSC_COD_ORIGEN, promocion.getDscCodOrigen());
        values.put(KEY_DSC_ORIGEN, promocion.getDscOrigen());
        values.put(KEY_DSC_COD_DESTINO, promocion.getDscCodDestino());
        values.put(KEY_DSC_DESTINO, promocion.getDscDestino());
        values.put(KEY_DSC_SOL, promocion.getDscSol());
        values.put(KEY_DSC_DOLAR, promocion.getDscDolar());

        long row_id = db.insert(TABLA_PROMO, null, values);
        db.close();

        return row_id;

    }

    /**
     * Maps every promotion, including its ID at column 0. The price columns come back as the
     * stored text, with no numeric conversion.
     */
    public List<PromocionBean> getAllPromos() {
        List<PromocionBean> listaPromos = new ArrayList<PromocionBean>();
        String selectQuery = "SELECT  * FROM " + TABLA_PROMO;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                PromocionBean promocion = new PromocionBean();
                promocion.setID(cursor.getString(0));
                promocion.setDscCodRuta(cursor.getString(1));
                promocion.setDscCodOrigen(cursor.getString(2));
                promocion.setDscOrigen(cursor.getString(3));
                promocion.setDscCodDestino(cursor.getString(4));
                promocion.setDscDestino(cursor.getString(5));
                promocion.setDscSol(cursor.getString(6));
                promocion.setDscDolar(cursor.getString(7));

                listaPromos.add(promocion);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return listaPromos;

    }

    // TABLA MAESTRO---------------------------------------------------------------------
    public long RegistrarMAESTRO(MaestrosBean maestro) {
        // Inserts one master entry of code, description and type; getAllMaestroTipo later filters
        // on the type.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_COD_MAESTRO, maestro.getCodMaestro());
        values.put(KEY_DSC_MAESTRO, maestro.getDscMaestro());
        values.put(kEY_TIPO_MAESTRO, maestro.getTipoMaestro());

        long row_id = db.insert(TABLA_MAESTRO, null, values);
        db.close();

        return row_id;

    }

    /**
     * Returns every master entry of all types. The ID at column 0 is not copied, so the beans
     * carry no row identity.
     */
    public List<MaestrosBean> getAllMaestro() {
        List<MaestrosBean> listaMaestro = new ArrayList<MaestrosBean>();
        String selectQuery = "SELECT  * FROM " + TABLA_MAESTRO;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                MaestrosBean maestro = new MaestrosBean();
                maestro.setCodMaestro(cursor.getString(1));
                maestro.setDscMaestro(cursor.getString(2));
                maestro.setTipoMaestro(cursor.getString(3));

                listaMaestro.add(maestro);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return listaMaestro;

    }

    /**
     * Returns the master entries of one type, leaving out any whose description contains 'Elija'.
     * SQLite's LIKE ignores case for ASCII, so 'elija' is dropped too. Example: with entries
     * 'Elija...' and 'Uno' under the requested type, only 'Uno' is returned.
     */
    public List<MaestrosBean> getAllMaestroTipo(String tipo) {
        List<MaestrosBean> listaMaestro = new ArrayList<MaestrosBean>();
        String selectQuery = "SELECT  * FROM " + TABLA_MAESTRO + " WHERE " + kEY_TIPO_MAESTRO + " = ?" + " AND " + KEY_DSC_MAESTRO + " not like '%Elija%'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(tipo)});

        if (cursor.moveToFirst()) {
            do {
                MaestrosBean maestro = new MaestrosBean();
                maestro.setCodMaestro(cursor.getString(1));
                maestro.setDscMaestro(cursor.getString(2));
                maestro.setTipoMaestro(cursor.getString(3));

                listaMaestro.add(maestro);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return listaMaestro;

    }

    //MAESTRO DE CIUDADES DE ORIGEN Y DESTINO--------------------
    public ArrayList<MaestrosBean> getAllMaestroCiudades(String tipo) {
        // Returns every master entry of every type as an ArrayList, mapped the same way as
        // getAllMaestro.
        ArrayList<MaestrosBean> listaMaestroCity = new ArrayList<MaestrosBean>();
        String selectQuery = "SELECT  * FROM " + TABLA_MAESTRO;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MaestrosBean maestro = new MaestrosBean();
                maestro.setCodMaestro(cursor.getString(1));
                maestro.setDscMaestro(cursor.getString(2));
                maestro.setTipoMaestro(cursor.getString(3));

                listaMaestroCity.add(maestro);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return listaMaestroCity;

    }

    /**
     * Returns the first session row with the given tipo, with all seven columns copied, or null
     * when there is none, so callers must handle null.
     */
    public SessionBean getSessionTipo(String tipo) {
        String selectQuery = "SELECT  * FROM " + TABLA_SESSION + " WHERE " + KEY_SES_TIPO + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(tipo)});
        SessionBean session = null;
        if (cursor.moveToFirst()) {
            session = new SessionBean();
            session.setTipo(cursor.getString(0));
            session.setCodigo(cursor.getString(1));
            session.setDescripcion(cursor.getString(2));
            session.setPass(cursor.getString(3));
            session.setFName(cursor.getString(4));
            session.setLName(cursor.getString(5));
            session.setTokenIdVisa(cursor.getString(6));

        }
        cursor.close();
        db.close();
        return session;
    }

    /*ELIMINAR CONTENIDO DE TODAS LAS TABLAS------------------------------------------------------------------*/
    public void deleteAllDestinos() {
        // Each deleteAll method empties one table using a null where clause and then closes the
        // database. The table's schema stays in place.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLA_DESTINO, null, null);
        db.close();
    }

    public void deleteAllItinerarios() {
        // Wipes every itinerary, chosen or not. New rows keep getting higher IDs, because
        // AUTOINCREMENT remembers the largest one already used.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLA_ITINERARIO, null, null);
        db.close();
    }

    public void deleteAllPromos() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLA_PROMO, null, null);
        db.close();
    }

    public void deleteAllMaestro() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLA_MAESTRO, null, null);
        db.close();
    }

    public void deleteAllCompra() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLA_COMPRA, null, null);
        db.close();
    }

    public void deleteAllNacionalidades() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLA_NACIONALIDAD, null, null);
        db.close();
    }

    public void deleteAllCiudades() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLA_CIUDAD, null, null);
        db.close();
    }

    public void deleteAllDistritos() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLA_DISTRITO, null, null);
        db.close();
    }

    public void deleteAllPais() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLA_PAIS, null, null);
        db.close();
    }

    public void deleteAllAgencias() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLA_AGENCIA, null, null);
        db.close();
    }

    /**
     * Wipes every ticket, which also resets the shared start time: the next RegistrarPasaje finds
     * no rows and stamps the current time.
     */
    public void deleteAllPasajes() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLA_PASAJE, null, null);
        db.close();
    }

    public void deleteAllLog() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLA_LOG, null, null);
        db.close();
    }

    /**
     * Wipes every session row, after which getSessionTipo returns null for any tipo.
     */
    public void deleteAllSession() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLA_SESSION, null, null);
        db.close();
    }

    // Haversine distance between two coordinates
    public static double distFrom(double lat1, double lng1, double lat2, double lng2) {
        // Radius in kilometres, so every distance this helper returns is in kilometres.
        double earthRadius = 6371; //kilometers
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        // Haversine term: squared sine of half the latitude gap, plus squared sine of half the
        // longitude gap weighted by the cosines of both latitudes. It is 0 for identical points.
        double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        // atan2 of sqrt(a) and sqrt(1 - a) gives the central angle between the points in radians.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // Worked example: two points one degree of latitude apart on the same meridian give dLat ≈
        // 0.017453 rad, a ≈ 0.0000762, c ≈ 0.017453 and dist ≈ 6371 × 0.017453 ≈ 111.2 km.
        // Identical points give 0.
        double dist = earthRadius * c;

        return dist;
    }
}
