/*
 * Declares a class in the material data-generation package with no members.
 */
package com.renrorix.dataGen.material;

public class galMaterials {}
