// Own data of the card-gateway stand-in: merchants with their credentials and configuration, BIN table, rates, seed users with saved cards.
package stub.gateway;

import java.util.List;
import java.util.Map;

final class Datos {
	/** usuario/clave: security calls; accessKey/secretAccess: the legacy screen's Basic header. */
	record Comercio(String id, String usuario, String clave, String accessKey, String secretAccess, String moneda, String simbolo,
			boolean cuotas, boolean tokenizacion, boolean multimarca, boolean nombres, boolean recurrencia) {}
	/** moneda: the card's currency; cuotas null for cards issued abroad (no installment plan). */
	record Bin(String bin, String marca, String moneda, List<Integer> cuotas) {}
	record Tarjeta(String id, String alias, String numero, int mes, int anio, boolean pideCvv) {}
	record Usuario(String comercio, String token, String nombres, String apellidos, String email, List<Tarjeta> tarjetas) {}

	static final List<Comercio> COMERCIOS = List.of(
			new Comercio("ZENROREN_MERCHANT_ID", "usuario@comercio.example", "ZENROREN_PASSWORD", "AKTCS0001", "tcs-secreto",
					"PEN", "S/", true, false, true, true, false),
			new Comercio("341198210", "integracion@comercio.example", "Clave-2024", "AK341198210", "secreto-341198210",
					"PEN", "S/", true, true, true, true, true));

	static final List<Bin> BINS = List.of(
			new Bin("411111", "visa", "PEN", List.of(1, 2, 3, 6, 12)), new Bin("455788", "visa", "PEN", List.of()),
			new Bin("511111", "mastercard", "PEN", List.of(1, 3, 6)), new Bin("378282", "amex", "PEN", List.of(1, 3)),
			new Bin("305693", "diners", "PEN", List.of(1, 2, 3)),
			new Bin("424242", "visa", "USD", null), new Bin("401288", "visa", "EUR", null));

	/** Units per US dollar; the margin (%) added to the rate of a conversion. */
	static final Map<String, Double> POR_DOLAR = Map.of("USD", 1.0, "PEN", 3.75, "EUR", 0.92);
	static final Map<String, String> CODIGO_ISO = Map.of("USD", "840", "PEN", "604", "EUR", "978");
	static final double MARGEN = 3.0;

	static final List<Usuario> USUARIOS = List.of(new Usuario("341198210", "5b7e3a10-2c4d-4e8f-9a1b-7c6d5e4f3a21", "Ana", "Quispe",
			"ana.quispe@correo.example", List.of(new Tarjeta("c41f0b2e-7d1a-4c55-8e0b-3f9a6d2c1b01", "Personal", "4111111111111111", 12, 2029, true),
					new Tarjeta("c41f0b2e-7d1a-4c55-8e0b-3f9a6d2c1b02", "Trabajo", "5111111111111118", 6, 2028, false),
					new Tarjeta("c41f0b2e-7d1a-4c55-8e0b-3f9a6d2c1b03", "Viajes", "378282246310005", 3, 2030, true))));

	/** Merchant logo (a solid shape), sent as a data URI. */
	static final String LOGO = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAbElEQVR42u3asQ2AMBADwGzCRkzIrqFDilAiCop3dIV7X22347zaIr1Iph0rl/6ESSv/QiSWHxCp5R8EQAVATw4AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAEAkwEYG8AMgfuje4mqwxdkj7m5zA3eb/UyWWvRpAAAAAElFTkSuQmCC";

	private Datos() {}
}
