// Own data of the web-service stand-in: localities, agencies, routes, timetable, fares, lookups, seed users.
package stub.ws;

import java.util.List;
import java.util.Map;

final class Datos {
	record Agencia(String cod, String loc, String nombre, String dir, String tel, String lat, String lng, boolean porDefecto) {}
	record Localidad(String cod, String nombre, List<Agencia> agencias) {}
	record Servicio(String cod, String desc, double factor, int menu) {}
	record Ruta(String cod, String ori, String des, int horas, int tarifa) {}
	record Salida(String id, String ruta, String hora, String serv) {}
	record Persona(String tdoc, String doc, String apePat, String apeMat, String nombres, String tel, String nac,
			String ciudad, String distrito, String ocupacion, String email, String fecNac) {}

	static final double TASA = 3.5;
	static final int ASIENTOS_PISO1 = 12, ASIENTOS = 44;

	static final List<Localidad> LOCALIDADES = List.of(
			new Localidad("LIM", "Lima", List.of(
					new Agencia("JPR", "LIM", "Javier Prado", "Av. Javier Prado Este 1155", "01-3115050", "-12.0903", "-77.0052", true),
					new Agencia("PNO", "LIM", "Plaza Norte", "Av. Tomas Valle 1020", "01-3115051", "-12.0067", "-77.0594", false))),
			new Localidad("AQP", "Arequipa", List.of(
					new Agencia("TER", "AQP", "Terminal Arequipa", "Av. Andres A. Caceres 300", "054-427375", "-16.4232", "-71.5430", false))),
			new Localidad("QOS", "Cusco", List.of(
					new Agencia("CEN", "QOS", "Cusco Centro", "Av. Industrial 121", "084-248255", "-13.5320", "-71.9675", false))),
			new Localidad("TRU", "Trujillo", List.of(
					new Agencia("OVA", "TRU", "Ovalo Larco", "Av. Ejercito 285", "044-261801", "-8.1116", "-79.0288", false))));

	static final List<Servicio> SERVICIOS = List.of(
			new Servicio("01", "Economico", 1.0, 1), new Servicio("02", "Ejecutivo", 1.35, 2), new Servicio("03", "Suite", 1.7, 3));

	static final List<Ruta> RUTAS = List.of(
			new Ruta("LIMAQP", "LIM", "AQP", 16, 90), new Ruta("AQPLIM", "AQP", "LIM", 16, 90),
			new Ruta("LIMQOS", "LIM", "QOS", 21, 120), new Ruta("QOSLIM", "QOS", "LIM", 21, 120),
			new Ruta("LIMTRU", "LIM", "TRU", 9, 60), new Ruta("TRULIM", "TRU", "LIM", 9, 60));

	static final List<Salida> SALIDAS = List.of(
			new Salida("01", "LIMAQP", "08:00", "01"), new Salida("02", "LIMAQP", "20:30", "03"),
			new Salida("03", "AQPLIM", "09:00", "01"), new Salida("04", "AQPLIM", "21:00", "02"),
			new Salida("05", "LIMQOS", "14:00", "02"), new Salida("06", "QOSLIM", "15:00", "02"),
			new Salida("07", "LIMTRU", "10:30", "01"), new Salida("08", "LIMTRU", "22:00", "03"),
			new Salida("09", "TRULIM", "23:00", "02"));

	/** Routes shown as promotions, at their lowest fare. */
	static final List<String> PROMOCIONES = List.of("LIMAQP", "LIMQOS", "LIMTRU");

	static final List<String[]> NACIONALIDADES = List.of(new String[] {"01", "Peruano"}, new String[] {"ARG", "Argentina"},
			new String[] {"BOL", "Boliviana"}, new String[] {"CHL", "Chilena"});
	static final List<String[]> CIUDADES = List.of(new String[] {"1501", "Lima"}, new String[] {"0401", "Arequipa"},
			new String[] {"0801", "Cusco"}, new String[] {"1301", "Trujillo"});
	static final Map<String, List<String[]>> DISTRITOS = Map.of(
			"1501", List.of(new String[] {"150101", "Lima"}, new String[] {"150122", "Miraflores"}, new String[] {"150131", "San Isidro"}),
			"0401", List.of(new String[] {"040101", "Arequipa"}, new String[] {"040103", "Cayma"}),
			"0801", List.of(new String[] {"080101", "Cusco"}, new String[] {"080108", "Wanchaq"}),
			"1301", List.of(new String[] {"130101", "Trujillo"}, new String[] {"130105", "Victor Larco Herrera"}));
	static final List<String[]> PAISES = List.of(new String[] {"PE", "Peru"}, new String[] {"AR", "Argentina"},
			new String[] {"BO", "Bolivia"}, new String[] {"CL", "Chile"});
	static final List<String[]> DOCUMENTOS = List.of(new String[] {"DNI", "DNI"}, new String[] {"CE", "Carnet de Extranjeria"},
			new String[] {"PAS", "Pasaporte"});
	static final Map<String, List<String[]>> COMIDAS = Map.of(
			"Refrigerio", List.of(new String[] {"R1", "Sandwich y jugo"}, new String[] {"R2", "Fruta y yogur"}),
			"Cena", List.of(new String[] {"C1", "Pollo a la plancha"}, new String[] {"C2", "Menu vegetariano"}),
			"Desayuno", List.of(new String[] {"D1", "Continental"}, new String[] {"D2", "Americano"}),
			"Almuerzo", List.of(new String[] {"A1", "Lomo saltado"}, new String[] {"A2", "Menu vegetariano"}));
	/** Meals served by menu type (TIPO_MENU). */
	static final Map<Integer, List<String>> MENUS = Map.of(1, List.of("Refrigerio"), 2, List.of("Cena", "Desayuno"),
			3, List.of("Cena", "Desayuno", "Almuerzo"));

	/** Promotion codes (validar-codigo-colegio) and on-board discount codes (the discount host): code to percent. */
	static final Map<String, Integer> CODIGOS_PROMO = Map.of("COLEGIO10", 10, "ESTUDIANTE15", 15);
	static final Map<String, Integer> CODIGOS_DESCUENTO = Map.of("BORDO5", 5, "BORDO20", 20);

	static final List<Persona> PERSONAS = List.of(
			new Persona("DNI", "45678912", "Rojas", "Quispe", "Ana", "987654321", "01", "1501", "150122", "Ingeniera",
					"ana.rojas@correo.example", "12/05/1990"),
			new Persona("DNI", "40123456", "Quispe", "Mamani", "Luis", "954321876", "01", "0401", "040103", "Docente",
					"luis.quispe@correo.example", "03/11/1982"),
			new Persona("CE", "000123456", "Perez", "Soto", "Carla", "912345678", "CHL", "1301", "130105", "Medica",
					"carla.perez@correo.example", "21/07/1975"));

	/** Registered users: email, password, first name, last name, phone, registration date. */
	static final List<String[]> USUARIOS = List.of(
			new String[] {"ana.rojas@correo.example", "clave123", "Ana", "Rojas", "987654321", "2023-01-10"},
			new String[] {"luis.quispe@correo.example", "secreto", "Luis", "Quispe", "954321876", "2024-06-02"},
			new String[] {"marta.salas@correo.example", "viaje24", "Marta", "Salas", "976543210", "2022-11-20"});

	/** Earlier purchases: id, e-mail, date, card; then per ticket: document, names, surnames, route, agency, boarding date, hour, service, amount. */
	static final List<String[][]> COMPRAS = List.of(
			new String[][] {{"90001", "marta.salas@correo.example", "2024-02-14T09:30", "visa"},
					{"40555666", "Marta", "Salas", "Rios", "Lima - Arequipa", "Javier Prado", "20/02/2024", "07:30", "Economico", "90"},
					{"40555667", "Pedro", "Salas", "Rios", "Lima - Arequipa", "Javier Prado", "20/02/2024", "07:30", "Economico", "90"}},
			new String[][] {{"90002", "marta.salas@correo.example", "2024-05-03T18:05", "master"},
					{"40555666", "Marta", "Salas", "Rios", "Lima - Cusco", "Javier Prado", "10/05/2024", "13:30", "Ejecutivo", "162"}});

	/** Frequent travellers: document type, number, password, class; and their earlier movements. */
	static final List<String[]> FRECUENTES = List.of(new String[] {"DNI", "45678912", "1234", "Oro"},
			new String[] {"CE", "000123456", "abcd", "Plata"});
	/** Movements: type|doc, ticket, sale date, route, service, trip date, hour, amount, points, redeemed, kind, seat state. */
	static final List<String[]> MOVIMIENTOS = List.of(
			new String[] {"DNI|45678912", "F001-000123", "10/01/2024", "Lima - Arequipa", "Ejecutivo", "15/01/2024", "21:00", "122", "12", "0", "VENTA", "VIAJADO"},
			new String[] {"DNI|45678912", "F001-000188", "02/03/2024", "Lima - Cusco", "Suite", "08/03/2024", "14:00", "204", "20", "0", "VENTA", "VIAJADO"},
			new String[] {"DNI|45678912", "C001-000007", "20/04/2024", "Lima - Trujillo", "null", "25/04/2024", "10:30", "0", "0", "15", "CANJE", "VIAJADO"});

	static Localidad localidad(String cod) {
		return LOCALIDADES.stream().filter(l -> l.cod().equals(cod)).findFirst().orElse(null);
	}

	static Agencia agencia(String loc, String cod) {
		Localidad l = localidad(loc);
		return l == null ? null : l.agencias().stream().filter(a -> a.cod().equals(cod)).findFirst().orElse(null);
	}

	static Ruta ruta(String cod) {
		return RUTAS.stream().filter(r -> r.cod().equals(cod)).findFirst().orElse(null);
	}

	static Servicio servicio(String cod) {
		return SERVICIOS.stream().filter(s -> s.cod().equals(cod)).findFirst().orElse(null);
	}

	static String etiqueta(List<String[]> lista, String cod) {
		return lista.stream().filter(v -> v[0].equals(cod)).map(v -> v[1]).findFirst().orElse("");
	}

	/** Fare in soles of a departure's seat: the route fare times the service factor, a quarter more on the first floor. */
	static int precio(Salida s, int asiento) {
		return (int) Math.round(ruta(s.ruta()).tarifa() * servicio(s.serv()).factor() * (asiento <= ASIENTOS_PISO1 ? 1.25 : 1));
	}

	static String dolares(int soles) {
		return Long.toString(Math.round(soles / TASA));
	}

	/** The lowest fare of a route over its departures. */
	static int mejorPrecio(String ruta) {
		return SALIDAS.stream().filter(s -> s.ruta().equals(ruta)).mapToInt(s -> precio(s, ASIENTOS)).min().orElse(0);
	}

	private Datos() {}
}
