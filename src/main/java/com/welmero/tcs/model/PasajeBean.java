/*
 * Plain holder with a getter and setter per field, except ruc and razSoc, which have only setters.
 * Nothing validates or converts a value. Every field but two is a String stored as given;
 * estadoRuc is an int defaulting to 0 and inicioTiempo is a Date. getJSONObject serializes through
 * Gson and reparses with org.json, so each field's exact name, capitals and underscores included,
 * becomes its JSON key.
 */
package com.welmero.tcs.model;

import com.google.gson.Gson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ticket in the cart, as the server filled it (llenarcarritomovil) and the pasaje table keeps
 * it. Field names are the server's keys; Gson and getJSONObject write them as JSON keys.
 */
public class PasajeBean {
	/**
	 * Paired fields such as codRuta with descRuta, or codRutaAlt with desRutaAlt, are set
	 * independently; nothing here keeps a code and its description in step.
	 */
	private String codRuta;
	/**
	 * RegistrarRucActivity puts descRuta, asiento, nombres and apePat into each checkbox label; a
	 * null one prints as the text "null".
	 */
	private String descRuta;
	private String codRutaAlt;
	private String codServ;
	private String servicio;
	private String numserv;
	/**
	 * Like every String field, fechViaj keeps the server's text untouched; nothing in this class
	 * parses, compares or reformats it.
	 */
	private String fechViaj;
	private String fechProgIti;
	/**
	 * Capitalised field names (HorViajIti, HorViaj, HorEmb, FechEmb, ID) keep their capital in the
	 * JSON, e.g. "HorViaj" and not "horViaj", so any reader of that JSON must use the capitalised
	 * key.
	 */
	private String HorViajIti;
	private String internacional;
	private String fechProg;
	private String HorViaj;
	private String desRutaAlt;
	private String fechSalida;
	private String horSalida;
	private String escalas;
	private String dirSal;
	private String telSal;
	private String ageEmb;
	private String HorEmb;
	private String FechEmb;
	private String dirEmb;
	private String telEmb;
	private String ageLleg;
	private String fchLleg;
	private String hraLleg;
	private String dirLleg;
	private String telLleg;
	private String duracion;
	private String ageSal;
	private String menu;
	private String nivel;
	private String piso;
	private String zona;
	private String sel;
	private String asiento;
	/**
	 * importe, importe_dol, descuento, descuentodol, importeVal and importeValDol are Strings, so
	 * any sum or comparison needs parsing first. The caller must handle a null or non-numeric
	 * value.
	 */
	private String importe;
	private String importe_dol;
	private String tipoTarifa;
	private String descuento;
	private String descuentodol;
	private String importeVal;
	private String importeValDol;
	private String tasaCamb;
	private String estado;
	/**
	 * embarque and desembarque each come with an age_ field and two desc_ fields; underscore names
	 * stay as JSON keys, e.g. "age_embarque".
	 */
	private String embarque;
	private String age_embarque;
	private String desc_embarque;
	private String desc_ageembarque;
	private String desembarque;
	private String age_desembarque;
	private String desc_desembarque;
	private String desc_agedesembarque;
	/**
	 * Its accessors are getbInter and setbInter, with a lowercase b after get and set; the JSON
	 * key is "bInter".
	 */
	private String bInter;
	private String tdocumento;
	private String documento;
	private String apePat;
	private String apeMat;
	private String nombres;
	/**
	 * fechaNac and edad are stored separately; nothing here derives one from the other or checks
	 * that they agree.
	 */
	private String fechaNac;
	private String edad;
	/**
	 * nacionalidad, ciudad and distrito each have a separate Id field set on its own; nothing
	 * checks that a description and its Id match.
	 */
	private String nacionalidad;
	private String nacionalidadId;
	private String ciudad;
	private String ciudadId;
	private String distrito;
	private String distritoId;
	private String telefono;
	private String email;
	/**
	 * desayuno, almuerzo, refrigerio, cena and bebida are independent of menu and cadMenu; setting
	 * one updates no other.
	 */
	private String desayuno;
	private String almuerzo;
	private String refrigerio;
	private String cena;
	private String bebida;
	private String cadMenu;
	private String pais;
	private String codPais;
	private String sexo;
	private String profesion;
	/**
	 * The JSON key is the lowercase "codbus", while the accessors are spelled getCodBus and
	 * setCodBus.
	 */
	private String codbus;
	/**
	 * Reached through getSession and setSession, but written to JSON under "idSesion".
	 */
	private String idSesion;
	/**
	 * getID is the value RegistrarRucActivity passes to DatabaseHelper.setRUC and unset_RUC for
	 * each ticket.
	 */
	private String ID;
	/**
	 * The only Date field. Gson writes it as formatted text rather than a number, and leaves it
	 * out of the JSON while it is null.
	 */
	private Date inicioTiempo;
	/**
	 * ruc and razSoc have setters but no getters, so Java code can't read them back; they leave
	 * this object only through Gson output such as getJSONObject.
	 */
	private String ruc;
	private String razSoc;
	/**
	 * A primitive, so it starts at 0 and, unlike the null String fields, always appears in the
	 * JSON. RegistrarRucActivity pre-checks a ticket's box only when it equals 1.
	 */
	private int estadoRuc;

	public String getCodRuta() {
		return codRuta;
	}
	public void setCodRuta(String codRuta) {
		this.codRuta = codRuta;
	}
	public String getDescRuta() {
		return descRuta;
	}
	public void setDescRuta(String descRuta) {
		this.descRuta = descRuta;
	}
	public String getCodRutaAlt() {
		return codRutaAlt;
	}
	public void setCodRutaAlt(String codRutaAlt) {
		this.codRutaAlt = codRutaAlt;
	}
	public String getCodServ() {
		return codServ;
	}
	public void setCodServ(String codServ) {
		this.codServ = codServ;
	}
	public String getServicio() {
		return servicio;
	}
	public void setServicio(String servicio) {
		this.servicio = servicio;
	}
	public String getNumserv() {
		return numserv;
	}
	public void setNumserv(String numserv) {
		this.numserv = numserv;
	}
	public String getFechViaj() {
		return fechViaj;
	}
	public void setFechViaj(String fechViaj) {
		this.fechViaj = fechViaj;
	}
	public String getFechProgIti() {
		return fechProgIti;
	}
	public void setFechProgIti(String fechProgIti) {
		this.fechProgIti = fechProgIti;
	}
	public String getHorViajIti() {
		return HorViajIti;
	}
	/**
	 * No this. is needed because the parameter horViajIti differs from the field HorViajIti only
	 * in case. Renaming the parameter to match would make this a self-assignment that leaves the
	 * field unchanged.
	 */
	public void setHorViajIti(String horViajIti) {
		HorViajIti = horViajIti;
	}
	public String getInternacional() {
		return internacional;
	}
	public void setInternacional(String internacional) {
		this.internacional = internacional;
	}
	public String getFechProg() {
		return fechProg;
	}
	public void setFechProg(String fechProg) {
		this.fechProg = fechProg;
	}
	public String getHorViaj() {
		return HorViaj;
	}
	/**
	 * Same case-only difference as in setHorViajIti.
	 */
	public void setHorViaj(String horViaj) {
		HorViaj = horViaj;
	}
	public String getDesRutaAlt() {
		return desRutaAlt;
	}
	public void setDesRutaAlt(String desRutaAlt) {
		this.desRutaAlt = desRutaAlt;
	}
	public String getFechSalida() {
		return fechSalida;
	}
	public void setFechSalida(String fechSalida) {
		this.fechSalida = fechSalida;
	}
	public String getHorSalida() {
		return horSalida;
	}
	public void setHorSalida(String horSalida) {
		this.horSalida = horSalida;
	}
	public String getEscalas() {
		return escalas;
	}
	public void setEscalas(String escalas) {
		this.escalas = escalas;
	}
	public String getDirSal() {
		return dirSal;
	}
	public void setDirSal(String dirSal) {
		this.dirSal = dirSal;
	}
	public String getTelSal() {
		return telSal;
	}
	public void setTelSal(String telSal) {
		this.telSal = telSal;
	}
	public String getAgeEmb() {
		return ageEmb;
	}
	public void setAgeEmb(String ageEmb) {
		this.ageEmb = ageEmb;
	}
	public String getHorEmb() {
		return HorEmb;
	}
	/**
	 * Same case-only difference as in setHorViajIti.
	 */
	public void setHorEmb(String horEmb) {
		HorEmb = horEmb;
	}
	public String getFechEmb() {
		return FechEmb;
	}
	/**
	 * Same case-only difference as in setHorViajIti.
	 */
	public void setFechEmb(String fechEmb) {
		FechEmb = fechEmb;
	}
	public String getDirEmb() {
		return dirEmb;
	}
	public void setDirEmb(String dirEmb) {
		this.dirEmb = dirEmb;
	}
	public String getTelEmb() {
		return telEmb;
	}
	public void setTelEmb(String telEmb) {
		this.telEmb = telEmb;
	}
	public String getAgeLleg() {
		return ageLleg;
	}
	public void setAgeLleg(String ageLleg) {
		this.ageLleg = ageLleg;
	}
	public String getFchLleg() {
		return fchLleg;
	}
	public void setFchLleg(String fchLleg) {
		this.fchLleg = fchLleg;
	}
	public String getHraLleg() {
		return hraLleg;
	}
	public void setHraLleg(String hraLleg) {
		this.hraLleg = hraLleg;
	}
	public String getDirLleg() {
		return dirLleg;
	}
	public void setDirLleg(String dirLleg) {
		this.dirLleg = dirLleg;
	}
	public String getTelLleg() {
		return telLleg;
	}
	public void setTelLleg(String telLleg) {
		this.telLleg = telLleg;
	}
	public String getDuracion() {
		return duracion;
	}
	public void setDuracion(String duracion) {
		this.duracion = duracion;
	}
	public String getAgeSal() {
		return ageSal;
	}
	public void setAgeSal(String ageSal) {
		this.ageSal = ageSal;
	}
	public String getMenu() {
		return menu;
	}
	public void setMenu(String menu) {
		this.menu = menu;
	}
	public String getNivel() {
		return nivel;
	}
	public void setNivel(String nivel) {
		this.nivel = nivel;
	}
	public String getPiso() {
		return piso;
	}
	public void setPiso(String piso) {
		this.piso = piso;
	}
	public String getZona() {
		return zona;
	}
	public void setZona(String zona) {
		this.zona = zona;
	}
	public String getSel() {
		return sel;
	}
	public void setSel(String sel) {
		this.sel = sel;
	}
	public String getAsiento() {
		return asiento;
	}
	public void setAsiento(String asiento) {
		this.asiento = asiento;
	}
	public String getImporte() {
		return importe;
	}
	public void setImporte(String importe) {
		this.importe = importe;
	}
	public String getImporte_dol() {
		return importe_dol;
	}
	public void setImporte_dol(String importe_dol) {
		this.importe_dol = importe_dol;
	}
	public String getTipoTarifa() {
		return tipoTarifa;
	}
	public void setTipoTarifa(String tipoTarifa) {
		this.tipoTarifa = tipoTarifa;
	}
	public String getDescuento() {
		return descuento;
	}
	public void setDescuento(String descuento) {
		this.descuento = descuento;
	}
	public String getDescuentodol() {
		return descuentodol;
	}
	public void setDescuentodol(String descuentodol) {
		this.descuentodol = descuentodol;
	}
	public String getImporteVal() {
		return importeVal;
	}
	public void setImporteVal(String importeVal) {
		this.importeVal = importeVal;
	}
	public String getImporteValDol() {
		return importeValDol;
	}
	public void setImporteValDol(String importeValDol) {
		this.importeValDol = importeValDol;
	}
	public String getTasaCamb() {
		return tasaCamb;
	}
	public void setTasaCamb(String tasaCamb) {
		this.tasaCamb = tasaCamb;
	}
	public String getEstado() {
		return estado;
	}
	public void setEstado(String estado) {
		this.estado = estado;
	}
	public String getEmbarque() {
		return embarque;
	}
	public void setEmbarque(String embarque) {
		this.embarque = embarque;
	}
	public String getAge_embarque() {
		return age_embarque;
	}
	public void setAge_embarque(String age_embarque) {
		this.age_embarque = age_embarque;
	}
	public String getDesc_embarque() {
		return desc_embarque;
	}
	public void setDesc_embarque(String desc_embarque) {
		this.desc_embarque = desc_embarque;
	}
	public String getDesc_ageembarque() {
		return desc_ageembarque;
	}
	public void setDesc_ageembarque(String desc_ageembarque) {
		this.desc_ageembarque = desc_ageembarque;
	}
	public String getDesembarque() {
		return desembarque;
	}
	public void setDesembarque(String desembarque) {
		this.desembarque = desembarque;
	}
	public String getAge_desembarque() {
		return age_desembarque;
	}
	public void setAge_desembarque(String age_desembarque) {
		this.age_desembarque = age_desembarque;
	}
	public String getDesc_desembarque() {
		return desc_desembarque;
	}
	public void setDesc_desembarque(String desc_desembarque) {
		this.desc_desembarque = desc_desembarque;
	}
	public String getDesc_agedesembarque() {
		return desc_agedesembarque;
	}
	public void setDesc_agedesembarque(String desc_agedesembarque) {
		this.desc_agedesembarque = desc_agedesembarque;
	}
	public String getbInter() {
		return bInter;
	}
	public void setbInter(String bInter) {
		this.bInter = bInter;
	}
	public String getTdocumento() {
		return tdocumento;
	}
	public void setTdocumento(String tdocumento) {
		this.tdocumento = tdocumento;
	}
	public String getDocumento() {
		return documento;
	}
	public void setDocumento(String documento) {
		this.documento = documento;
	}
	public String getApePat() {
		return apePat;
	}
	public void setApePat(String apePat) {
		this.apePat = apePat;
	}
	public String getApeMat() {
		return apeMat;
	}
	public void setApeMat(String apeMat) {
		this.apeMat = apeMat;
	}
	public String getNombres() {
		return nombres;
	}
	public void setNombres(String nombres) {
		this.nombres = nombres;
	}
	public String getFechaNac() {
		return fechaNac;
	}
	public void setFechaNac(String fechaNac) {
		this.fechaNac = fechaNac;
	}
	public String getEdad() {
		return edad;
	}
	public void setEdad(String edad) {
		this.edad = edad;
	}
	public String getNacionalidad() {
		return nacionalidad;
	}
	public void setNacionalidad(String nacionalidad) {
		this.nacionalidad = nacionalidad;
	}
	public String getNacionalidadId() {
		return nacionalidadId;
	}
	public void setNacionalidadId(String nacionalidadId) {
		this.nacionalidadId = nacionalidadId;
	}
	public String getCiudad() {
		return ciudad;
	}
	public void setCiudad(String ciudad) {
		this.ciudad = ciudad;
	}
	public String getCiudadId() {
		return ciudadId;
	}
	public void setCiudadId(String ciudadId) {
		this.ciudadId = ciudadId;
	}
	public String getDistrito() {
		return distrito;
	}
	public void setDistrito(String distrito) {
		this.distrito = distrito;
	}
	public String getDistritoId() {
		return distritoId;
	}
	public void setDistritoId(String distritoId) {
		this.distritoId = distritoId;
	}
	public String getTelefono() {
		return telefono;
	}
	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getDesayuno() {
		return desayuno;
	}
	public void setDesayuno(String desayuno) {
		this.desayuno = desayuno;
	}
	public String getAlmuerzo() {
		return almuerzo;
	}
	public void setAlmuerzo(String almuerzo) {
		this.almuerzo = almuerzo;
	}
	public String getRefirgerio() {
		return refrigerio;
	}
	public void setRefrigerio(String refrigerio) {
		this.refrigerio = refrigerio;
	}
	public String getCena() {
		return cena;
	}
	public void setCena(String cena) {
		this.cena = cena;
	}
	public String getBebida() {
		return bebida;
	}
	public void setBebida(String bebida) {
		this.bebida = bebida;
	}
	public String getCadMenu() {
		return cadMenu;
	}
	public void setCadMenu(String cadMenu) {
		this.cadMenu = cadMenu;
	}
	public String getPais() {
		return pais;
	}
	public void setPais(String pais) {
		this.pais = pais;
	}
	public String getCodPais() {
		return codPais;
	}
	public void setCodPais(String codPais) {
		this.codPais = codPais;
	}
	public String getSexo() {
		return sexo;
	}
	public void setSexo(String sexo) {
		this.sexo = sexo;
	}
	public String getProfesion() {
		return profesion;
	}
	public void setProfesion(String profesion) {
		this.profesion = profesion;
	}
	public String getCodBus() {
		return codbus;
	}
	/**
	 * The parameter codBus differs from the field codbus only in case, so the bare assignment
	 * reaches the field.
	 */
	public void setCodBus(String codBus) {
		codbus = codBus;
	}
	/**
	 * Returns idSesion; search for idSesion, not session, when tracing this value into the JSON.
	 */
	public String getSession() {
		return idSesion;
	}
	public void setSession(String session) {
		idSesion = session;
	}
	public String getID() {
		return ID;
	}
	/**
	 * Same case-only difference as in setHorViajIti.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	/**
	 * Returns the stored Date object itself, so a caller that changes it changes this ticket.
	 */
	public Date getInicioTiempo() {
		return inicioTiempo;
	}
	/**
	 * Keeps the caller's Date object, so later changes to it show up here.
	 */
	public void setInicioTiempo(Date inicioTiempo) {
		this.inicioTiempo = inicioTiempo;
	}
	public void setRuc(String ruc) {
		this.ruc = ruc;
	}
	public void setRazSoc(String razSoc) {
		this.razSoc = razSoc;
	}
	public int getEstadoRuc() {
		return estadoRuc;
	}
	/**
	 * Any int is accepted, but RegistrarRucActivity treats only 1 as marked.
	 */
	public void setEstadoRuc(int estadoRuc) {
		this.estadoRuc = estadoRuc;
	}

	/**
	 * The whole ticket for the bloqueoprevio and guardarcarrito bodies, keyed by field name.
	 */
	public JSONObject getJSONObject() {
		// A fresh Gson omits null fields by default, then the text is parsed into a JSONObject.
		// For example, a ticket with only asiento "12" set gives {"asiento":"12","estadoRuc":0}.
		try {
			return new JSONObject(new Gson().toJson(this));
		} catch (JSONException e) {
			// The failure is only printed; callers get null and must check for it before adding
			// the ticket to a request body.
			e.printStackTrace();
			return null;
		}
	}
}
