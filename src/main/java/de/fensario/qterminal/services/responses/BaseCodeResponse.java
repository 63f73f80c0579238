/*
 * Declares no fields or methods; it is an empty class.
 */
package de.fensario.qterminal.services.responses;

public class BaseCodeResponse {
}
