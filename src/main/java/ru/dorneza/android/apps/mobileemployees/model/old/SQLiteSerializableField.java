package ru.dorneza.android.apps.mobileemployees.model.old;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Данный класс используется для того, чтобы указать, что данное поле может
 * быть сохранено в SQLite базу. Аннотация позволяет даже переопределить тип
 * поля, если это необходимо.<br>
 * <p>В базе хранение float-чисел происходит с помощью типа REAL,
 * поэтому реальная точность хранения будет зависеть от реализации Sqlite.</p>
 * <p>Также можно определить геттер (getter) и сеттер (setter) для поля.
 * Getter/setter вызываются напрямую.</p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SQLiteSerializableField {
	/**
	 * Помечает указанное поле как обязательное для БД
	 */
	boolean isRequired() default false;
	
	/**
	 * Помечает поле как доступное только для чтения
	 */
	boolean isReadOnly() default false;
	
	/**
	 * Указывает на тип данных, которое содержит поле. Это обязательное
	 * поле, используемое для указания методов геттеров и сеттера, если
	 * таковые имеются.
	 */
	int type() default -1;
	
	/**
	 * Происходит либо вызов геттера для получения значения поля,
	 * либо прямое получение значения. Вызов геттера происходит только в
	 * том случае, если getter() и setter() не пустые строки
	 */
	String getter() default "";
	
	/**
	 * Происходит либо вызов сеттера для установки значения поля,
	 * либо прямая установка значения. Вызов сеттера происходит только в
	 * том случае, если getter() и setter() не пустые строки
	 */
	String setter() default "";
	
	/**
	 * Имя поля в таблице
	 */
	String name();
}
