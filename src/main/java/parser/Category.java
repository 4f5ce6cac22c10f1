package parser;

public class Category {
}
