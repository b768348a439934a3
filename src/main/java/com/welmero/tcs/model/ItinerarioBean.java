/*
 * Carries one itinerary as plain mutable state: departure, boarding and arrival details (agency,
 * date, time, address, phone), a second boarding set and a second arrival set, route, service and
 * bus codes, agency and locality codes, and several int values. Each field starts as null or 0 and
 * changes only through its own setter. No setter validates, trims, converts or derives anything,
 * and no field is computed from another, so a getter returns exactly the last value set. toString
 * renders every field as text.
 */
package com.welmero.tcs.model;

public class ItinerarioBean {

	/**
	 * Named in upper case while its accessors are getID and setID; under the usual JavaBeans
	 * naming rule, a name whose first two letters are capitals keeps its case, so the property is
	 * exposed as ID.
	 */
	private String ID;
	/**
	 * Departure details are all free text; date and time are not parsed, so their format is
	 * whatever the caller supplied.
	 */
	private String dscAgenciaSalida;
	private String dscFechaSalida;
	private String dscHoraSalida;
	private String dscDireccSalida;
	private String dscTelefonoSalida;

	private String dscAgenciaEmbarque;
	private String dscFechaEmbarque;
	private String dscHoraEmbarque;
	private String dscDireccEmbarque;
	private String dscTelefonoEmbarque;

	/**
	 * Second boarding set, stored separately from the first; nothing here copies, compares or
	 * requires it, so it stays null unless set explicitly.
	 */
	private String dscAgenciaEmbarque2;
	private String dscFechaEmbarque2;
	private String dscHoraEmbarque2;
	private String dscDireccEmbarque2;
	private String dscTelefonoEmbarque2;

	/**
	 * Duration is kept as a string with no unit or parsing, so callers must convert it themselves
	 * before any arithmetic.
	 */
	private String dscDuracion;

	private String dscAgenciaLlegada;
	private String dscFechaLlegada;
	private String dscHoraLlegada;
	private String dscDireccLlegada;
	private String dscTelefonoLlegada;

	/**
	 * Second arrival set, independent of the first arrival fields in the same way as the second
	 * boarding set.
	 */
	private String dscAgenciaLlegada2;
	private String dscFechaLlegada2;
	private String dscHoraLlegada2;
	private String dscDireccLlegada2;
	private String dscTelefonoLlegada2;

	private String dscServicio;

	/**
	 * Route code, alternate route code and dscRuta are separate fields; no setter touches another,
	 * so they can disagree.
	 */
	private String CodRuta;
	private String CodRutaAlterna;
	private String dscRuta;

	private String CodServicio;
	private String NumServicio;

	private String CodBus;

	private String CODAGE_AGEEMB1; // Codigo Agencia de Embarque 1
	private String CODAGE_AGEEMB2; // Codigo Agencia de Embarque 2
	private String CODAGE_AGEDES1; // Codigo Agencia de Destino 1
	private String CODAGE_AGEDES2; // Codigo Agencia de Destino 2
	private String CODLOC_AGEEMB1; // Codigo Localidad de Embarque 1
	private String CODLOC_AGEEMB2; // Codigo Localidad de Embarque 2
	private String CODLOC_AGEDES1; // Codigo Localidad de Destino 1
	private String CODLOC_AGEDES2; // Codigo Localidad de Destino 2
	/**
	 * Kept as one string; nothing here splits it or checks it against the boarding and destination
	 * codes above.
	 */
	private String ESCALAS;

	private String CODAGE_AGEEMB_SELEC; // Codigo Agencia de Embarque
										// Seleccionado
	private String CODAGE_AGEDES_SELEC; // Codigo Agencia de Destino
										// Seleccionado

	private int insuperable;
	/**
	 * Together with insuperable above, these ints default to 0, so an unset value cannot be told
	 * apart from an explicit 0.
	 */
	private int ocasion;
	private int regular;
	private int vip;
	private int tipoItinerario;
	
	private int menu;
	private String dscRutaAlterna;
	private int estado;
	/**
	 * Capitalized like the code fields, but its setter takes a lowercase parameter, so the
	 * assignment is unambiguous.
	 */
	private String DscOrigen;
	private String DscDestino;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		// Stores the reference as given, so passing null makes getID return null again.
		this.ID = iD;
	}

	public String getDscAgenciaSalida() {
		return dscAgenciaSalida;
	}

	public void setDscAgenciaSalida(String dscAgenciaSalida) {
		this.dscAgenciaSalida = dscAgenciaSalida;
	}

	public String getDscFechaSalida() {
		return dscFechaSalida;
	}

	public void setDscFechaSalida(String dscFechaSalida) {
		// No date check is made; an empty or malformed string is stored and returned unchanged.
		this.dscFechaSalida = dscFechaSalida;
	}

	public String getDscHoraSalida() {
		return dscHoraSalida;
	}

	public void setDscHoraSalida(String dscHoraSalida) {
		this.dscHoraSalida = dscHoraSalida;
	}

	public String getDscDireccSalida() {
		return dscDireccSalida;
	}

	public void setDscDireccSalida(String dscDireccSalida) {
		this.dscDireccSalida = dscDireccSalida;
	}

	public String getDscTelefonoSalida() {
		return dscTelefonoSalida;
	}

	public void setDscTelefonoSalida(String dscTelefonoSalida) {
		this.dscTelefonoSalida = dscTelefonoSalida;
	}

	public String getDscAgenciaEmbarque() {
		return dscAgenciaEmbarque;
	}

	public void setDscAgenciaEmbarque(String dscAgenciaEmbarque) {
		this.dscAgenciaEmbarque = dscAgenciaEmbarque;
	}

	public String getDscFechaEmbarque() {
		return dscFechaEmbarque;
	}

	public void setDscFechaEmbarque(String dscFechaEmbarque) {
		this.dscFechaEmbarque = dscFechaEmbarque;
	}

	public String getDscHoraEmbarque() {
		return dscHoraEmbarque;
	}

	public void setDscHoraEmbarque(String dscHoraEmbarque) {
		// Boarding time is independent of the departure time; nothing enforces that one precedes
		// the other.
		this.dscHoraEmbarque = dscHoraEmbarque;
	}

	public String getDscDireccEmbarque() {
		return dscDireccEmbarque;
	}

	public void setDscDireccEmbarque(String dscDireccEmbarque) {
		this.dscDireccEmbarque = dscDireccEmbarque;
	}

	public String getDscTelefonoEmbarque() {
		return dscTelefonoEmbarque;
	}

	public void setDscTelefonoEmbarque(String dscTelefonoEmbarque) {
		this.dscTelefonoEmbarque = dscTelefonoEmbarque;
	}

	public String getDscAgenciaLlegada() {
		return dscAgenciaLlegada;
	}

	public void setDscAgenciaLlegada(String dscAgenciaLlegada) {
		this.dscAgenciaLlegada = dscAgenciaLlegada;
	}

	public String getDscFechaLlegada() {
		return dscFechaLlegada;
	}

	public void setDscFechaLlegada(String dscFechaLlegada) {
		this.dscFechaLlegada = dscFechaLlegada;
	}

	public String getDscHoraLlegada() {
		return dscHoraLlegada;
	}

	public void setDscHoraLlegada(String dscHoraLlegada) {
		// Arrival values are never compared with departure or boarding values, so an arrival
		// earlier than departure is accepted.
		this.dscHoraLlegada = dscHoraLlegada;
	}

	public String getDscDireccLlegada() {
		return dscDireccLlegada;
	}

	public void setDscDireccLlegada(String dscDireccLlegada) {
		this.dscDireccLlegada = dscDireccLlegada;
	}

	public String getDscTelefonoLlegada() {
		return dscTelefonoLlegada;
	}

	public void setDscTelefonoLlegada(String dscTelefonoLlegada) {
		this.dscTelefonoLlegada = dscTelefonoLlegada;
	}

	public String getDscDuracion() {
		return dscDuracion;
	}

	public void setDscDuracion(String dscDuracion) {
		this.dscDuracion = dscDuracion;
	}

	public String getDscServicio() {
		return dscServicio;
	}

	public void setDscServicio(String dscServicio) {
		// The service description is independent of CodServicio; setting one does not update the
		// other.
		this.dscServicio = dscServicio;
	}

	public String getCodRuta() {
		return CodRuta;
	}

	public void setCodRuta(String CodRuta) {
		// The this prefix is required: the parameter has the same name as the field, so a bare
		// CodRuta = CodRuta would assign the parameter to itself and leave the field null.
		this.CodRuta = CodRuta;
	}

	public String getCodRutaAlterna() {
		return CodRutaAlterna;
	}

	public void setCodRutaAlterna(String CodRutaAlterna) {
		this.CodRutaAlterna = CodRutaAlterna;
	}

	public String getDscRuta() {
		return dscRuta;
	}

	public void setDscRuta(String dscRuta) {
		this.dscRuta = dscRuta;
	}

	public String getCodServicio() {
		return CodServicio;
	}

	public void setCodServicio(String CodServicio) {
		this.CodServicio = CodServicio;
	}

	public String getNumServicio() {
		return NumServicio;
	}

	public void setNumServicio(String NumServicio) {
		// The service number is held as text, so leading zeros survive and no numeric range
		// applies.
		this.NumServicio = NumServicio;
	}

	public String getCodBus() {
		return CodBus;
	}

	public void setCodBus(String CodBus) {
		this.CodBus = CodBus;
	}

	public int getInsuperable() {
		return insuperable;
	}

	public void setInsuperable(int insuperable) {
		// Any int is accepted, negative values included.
		this.insuperable = insuperable;
	}

	public int getOcasion() {
		return ocasion;
	}

	public void setOcasion(int ocasion) {
		this.ocasion = ocasion;
	}

	public int getRegular() {
		return regular;
	}

	public void setRegular(int regular) {
		this.regular = regular;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public int getTipoItinerario() {
		return tipoItinerario;
	}

	public void setTipoItinerario(int tipoItinerario) {
		// No range check: any int becomes the itinerary type, and getTipoItinerario returns it as
		// is.
		this.tipoItinerario = tipoItinerario;
	}

	public int getMenu() {
		return menu;
	}

	public void setMenu(int menu) {
		this.menu = menu;
	}

	public String getDscRutaAlterna() {
		return dscRutaAlterna;
	}

	public void setDscRutaAlterna(String dscRutaAlterna) {
		this.dscRutaAlterna = dscRutaAlterna;
	}

	public int getEstado() {
		return estado;
	}

	public void setEstado(int estado) {
		// Estado is a bare int with no allowed-value check here.
		this.estado = estado;
	}

	public String getDscOrigen() {
		return DscOrigen;
	}

	public void setDscOrigen(String dscOrigen) {
		this.DscOrigen = dscOrigen;
	}

	public String getDscDestino() {
		return DscDestino;
	}

	public void setDscDestino(String dscDestino) {
		// Origin and destination descriptions are not derived from the locality codes; they hold
		// only what callers set.
		this.DscDestino = dscDestino;
	}

	public String getDscAgenciaEmbarque2() {
		return dscAgenciaEmbarque2;
	}

	public void setDscAgenciaEmbarque2(String dscAgenciaEmbarque2) {
		// Writing the second boarding agency leaves the first untouched; the two sets never
		// overwrite each other.
		this.dscAgenciaEmbarque2 = dscAgenciaEmbarque2;
	}

	public String getDscFechaEmbarque2() {
		return dscFechaEmbarque2;
	}

	public void setDscFechaEmbarque2(String dscFechaEmbarque2) {
		this.dscFechaEmbarque2 = dscFechaEmbarque2;
	}

	public String getDscHoraEmbarque2() {
		return dscHoraEmbarque2;
	}

	public void setDscHoraEmbarque2(String dscHoraEmbarque2) {
		this.dscHoraEmbarque2 = dscHoraEmbarque2;
	}

	public String getDscDireccEmbarque2() {
		return dscDireccEmbarque2;
	}

	public void setDscDireccEmbarque2(String dscDireccEmbarque2) {
		this.dscDireccEmbarque2 = dscDireccEmbarque2;
	}

	public String getDscTelefonoEmbarque2() {
		return dscTelefonoEmbarque2;
	}

	public void setDscTelefonoEmbarque2(String dscTelefonoEmbarque2) {
		this.dscTelefonoEmbarque2 = dscTelefonoEmbarque2;
	}

	public String getDscAgenciaLlegada2() {
		return dscAgenciaLlegada2;
	}

	public void setDscAgenciaLlegada2(String dscAgenciaLlegada2) {
		this.dscAgenciaLlegada2 = dscAgenciaLlegada2;
	}

	public String getDscFechaLlegada2() {
		return dscFechaLlegada2;
	}

	public void setDscFechaLlegada2(String dscFechaLlegada2) {
		// The second arrival date, like the first, is unvalidated text.
		this.dscFechaLlegada2 = dscFechaLlegada2;
	}

	public String getDscHoraLlegada2() {
		return dscHoraLlegada2;
	}

	public void setDscHoraLlegada2(String dscHoraLlegada2) {
		this.dscHoraLlegada2 = dscHoraLlegada2;
	}

	public String getDscDireccLlegada2() {
		return dscDireccLlegada2;
	}

	public void setDscDireccLlegada2(String dscDireccLlegada2) {
		this.dscDireccLlegada2 = dscDireccLlegada2;
	}

	public String getDscTelefonoLlegada2() {
		return dscTelefonoLlegada2;
	}

	public void setDscTelefonoLlegada2(String dscTelefonoLlegada2) {
		this.dscTelefonoLlegada2 = dscTelefonoLlegada2;
	}

	public String getCODAGE_AGEEMB1() {
		return CODAGE_AGEEMB1;
	}

	public void setCODAGE_AGEEMB1(String cODAGE_AGEEMB1) {
		// The parameter differs from the field only in the case of its first letter, so the
		// assignment reaches the field without this; renaming the parameter to the field's exact
		// name would make it a self-assignment.
		CODAGE_AGEEMB1 = cODAGE_AGEEMB1;
	}

	public String getCODAGE_AGEEMB2() {
		return CODAGE_AGEEMB2;
	}

	public void setCODAGE_AGEEMB2(String cODAGE_AGEEMB2) {
		CODAGE_AGEEMB2 = cODAGE_AGEEMB2;
	}

	public String getCODAGE_AGEDES1() {
		return CODAGE_AGEDES1;
	}

	public void setCODAGE_AGEDES1(String cODAGE_AGEDES1) {
		CODAGE_AGEDES1 = cODAGE_AGEDES1;
	}

	public String getCODAGE_AGEDES2() {
		return CODAGE_AGEDES2;
	}

	public void setCODAGE_AGEDES2(String cODAGE_AGEDES2) {
		CODAGE_AGEDES2 = cODAGE_AGEDES2;
	}

	public String getCODLOC_AGEEMB1() {
		return CODLOC_AGEEMB1;
	}

	public void setCODLOC_AGEEMB1(String cODLOC_AGEEMB1) {
		CODLOC_AGEEMB1 = cODLOC_AGEEMB1;
	}

	public String getCODLOC_AGEEMB2() {
		return CODLOC_AGEEMB2;
	}

	public void setCODLOC_AGEEMB2(String cODLOC_AGEEMB2) {
		CODLOC_AGEEMB2 = cODLOC_AGEEMB2;
	}

	public String getCODLOC_AGEDES1() {
		return CODLOC_AGEDES1;
	}

	public void setCODLOC_AGEDES1(String cODLOC_AGEDES1) {
		CODLOC_AGEDES1 = cODLOC_AGEDES1;
	}

	public String getCODLOC_AGEDES2() {
		return CODLOC_AGEDES2;
	}

	public void setCODLOC_AGEDES2(String cODLOC_AGEDES2) {
		CODLOC_AGEDES2 = cODLOC_AGEDES2;
	}

	public String getESCALAS() {
		return ESCALAS;
	}

	public void setESCALAS(String eSCALAS) {
		ESCALAS = eSCALAS;
	}

	public String getCODAGE_AGEEMB_SELEC() {
		return CODAGE_AGEEMB_SELEC;
	}

	public void setCODAGE_AGEEMB_SELEC(String cODAGE_AGEEMB_SELEC) {
		// Stores the selected boarding agency code without checking that it equals CODAGE_AGEEMB1
		// or CODAGE_AGEEMB2.
		CODAGE_AGEEMB_SELEC = cODAGE_AGEEMB_SELEC;
	}

	public String getCODAGE_AGEDES_SELEC() {
		return CODAGE_AGEDES_SELEC;
	}

	public void setCODAGE_AGEDES_SELEC(String cODAGE_AGEDES_SELEC) {
		// Likewise not checked against CODAGE_AGEDES1 or CODAGE_AGEDES2.
		CODAGE_AGEDES_SELEC = cODAGE_AGEDES_SELEC;
	}

	@Override
	public String toString() {
		// Concatenates every field in declaration order as name=value pairs; string concatenation
		// prints unset strings as null and ints as 0. For a bean with only setID("7") called, the
		// output begins ItinerarioBean [ID=7, dscAgenciaSalida=null and later includes
		// insuperable=0.
		return "ItinerarioBean [ID=" + ID + ", dscAgenciaSalida="
				+ dscAgenciaSalida + ", dscFechaSalida=" + dscFechaSalida
				+ ", dscHoraSalida=" + dscHoraSalida + ", dscDireccSalida="
				+ dscDireccSalida + ", dscTelefonoSalida=" + dscTelefonoSalida
				+ ", dscAgenciaEmbarque=" + dscAgenciaEmbarque
				+ ", dscFechaEmbarque=" + dscFechaEmbarque
				+ ", dscHoraEmbarque=" + dscHoraEmbarque
				+ ", dscDireccEmbarque=" + dscDireccEmbarque
				+ ", dscTelefonoEmbarque=" + dscTelefonoEmbarque
				+ ", dscAgenciaEmbarque2=" + dscAgenciaEmbarque2
				+ ", dscFechaEmbarque2=" + dscFechaEmbarque2
				+ ", dscHoraEmbarque2=" + dscHoraEmbarque2
				+ ", dscDireccEmbarque2=" + dscDireccEmbarque2
				+ ", dscTelefonoEmbarque2=" + dscTelefonoEmbarque2
				+ ", dscDuracion=" + dscDuracion + ", dscAgenciaLlegada="
				+ dscAgenciaLlegada + ", dscFechaLlegada=" + dscFechaLlegada
				+ ", dscHoraLlegada=" + dscHoraLlegada + ", dscDireccLlegada="
				+ dscDireccLlegada + ", dscTelefonoLlegada="
				+ dscTelefonoLlegada + ", dscAgenciaLlegada2="
				+ dscAgenciaLlegada2 + ", dscFechaLlegada2="
				+ dscFechaLlegada2 + ", dscHoraLlegada2=" + dscHoraLlegada2
				+ ", dscDireccLlegada2=" + dscDireccLlegada2
				+ ", dscTelefonoLlegada2=" + dscTelefonoLlegada2
				+ ", dscServicio=" + dscServicio + ", CodRuta=" + CodRuta
				+ ", CodRutaAlterna=" + CodRutaAlterna + ", dscRuta="
				+ dscRuta + ", CodServicio=" + CodServicio + ", NumServicio="
				+ NumServicio + ", CodBus=" + CodBus + ", CODAGE_AGEEMB1="
				+ CODAGE_AGEEMB1 + ", CODAGE_AGEEMB2=" + CODAGE_AGEEMB2
				+ ", CODAGE_AGEDES1=" + CODAGE_AGEDES1 + ", CODAGE_AGEDES2="
				+ CODAGE_AGEDES2 + ", CODLOC_AGEEMB1=" + CODLOC_AGEEMB1
				+ ", CODLOC_AGEEMB2=" + CODLOC_AGEEMB2 + ", CODLOC_AGEDES1="
				+ CODLOC_AGEDES1 + ", CODLOC_AGEDES2=" + CODLOC_AGEDES2
				+ ", ESCALAS=" + ESCALAS + ", CODAGE_AGEEMB_SELEC="
				+ CODAGE_AGEEMB_SELEC + ", CODAGE_AGEDES_SELEC="
				+ CODAGE_AGEDES_SELEC + ", insuperable=" + insuperable
				+ ", ocasion=" + ocasion + ", regular=" + regular + ", vip="
				+ vip + ", tipoItinerario=" + tipoItinerario + ", menu=" + menu
				+ ", dscRutaAlterna=" + dscRutaAlterna + ", estado=" + estado
				+ ", DscOrigen=" + DscOrigen + ", DscDestino=" + DscDestino
				+ "]";
	}
}
