package com.welmero.tcs.model;

/**
 * Holds a destination code, a description and four paragraph strings, each with a getter and a
 * setter. The fields have package-private access, so other classes in com.welmero.tcs.model can
 * read or write them directly without the setters. All of them start null.
 */
public class DestinoTurismo {
		String CodDestino;
		String DscDestino;
		String Parrafo1;
		String Parrafo2;
		String Parrafo3;
		String Parrafo4;
		
		public String getCodDestino() {
			return CodDestino;
		}
		public void setCodDestino(String codDestino) {
			CodDestino = codDestino;
		}
		public String getDscDestino() {
			return DscDestino;
		}
		public void setDscDestino(String dscDestino) {
			DscDestino = dscDestino;
		}
		public String getParrafo1() {
			return Parrafo1;
		}
		public void setParrafo1(String parrafo1) {
			Parrafo1 = parrafo1;
		}
		public String getParrafo2() {
			return Parrafo2;
		}
		public void setParrafo2(String parrafo2) {
			Parrafo2 = parrafo2;
		}
		public String getParrafo3() {
			return Parrafo3;
		}
		public void setParrafo3(String parrafo3) {
			Parrafo3 = parrafo3;
		}
		public String getParrafo4() {
			return Parrafo4;
		}
		public void setParrafo4(String parrafo4) {
			Parrafo4 = parrafo4;
		}
}
