-- Tables of the payroll program, for MariaDB.
CREATE TABLE IF NOT EXISTS empresas (
  id_empresa INT PRIMARY KEY,
  nombre_empresa VARCHAR(100) NOT NULL
);

CREATE TABLE IF NOT EXISTS sucursales (
  id_sucursal INT PRIMARY KEY,
  id_empresa INT NOT NULL,
  nombre_sucursal VARCHAR(100) NOT NULL
);

CREATE TABLE IF NOT EXISTS per_clase_empleados (
  id_clase_empleado INT AUTO_INCREMENT PRIMARY KEY,
  nombre_clase_empleado VARCHAR(100) NOT NULL,
  id_clase_empleado_padre INT NOT NULL DEFAULT 0,
  id_empresa INT NOT NULL
);

-- estado: 1 and 2 are the states that the report forms' employee lookup lists
CREATE TABLE IF NOT EXISTS empleados (
  id_empleado VARCHAR(20) PRIMARY KEY,
  nombre_empleado VARCHAR(100) NOT NULL,
  id_empresa INT NOT NULL,
  id_sucursal INT NOT NULL,
  estado INT NOT NULL
);

-- One payroll line: an income or a deduction of one employee on one date
CREATE TABLE IF NOT EXISTS planilla (
  id_planilla INT AUTO_INCREMENT PRIMARY KEY,
  id_empleado VARCHAR(20) NOT NULL,
  fecha DATE NOT NULL,
  concepto VARCHAR(100) NOT NULL,
  ingreso DECIMAL(12,2) NOT NULL DEFAULT 0,
  descuento DECIMAL(12,2) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS log_errores (
  id_log INT AUTO_INCREMENT PRIMARY KEY,
  fecha TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
  descripcion TEXT NOT NULL
);
